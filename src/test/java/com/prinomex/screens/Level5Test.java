/*
 * Plays level 5 up to the point where the code pad reads right and the zombie appears in the main
 * scene, then checks three endings. Beating the zombie in time leads to level 1. Leaving and
 * coming back neither restarts nor speeds the countdown. Waiting the countdown out lets the zombie
 * win, and a touch then starts a fresh level 5. counter reads the countdown from the current
 * scene's visible label made only of digits.
 */
package com.prinomex.screens;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.prinomex.GameDriver;
import com.prinomex.actors.specialactors.Password;
import org.junit.jupiter.api.Test;

class Level5Test
{
   /** Plays up to the code pad, read right; back in the main scene the zombie comes. */
   static GameDriver playToZombie()
     {
        GameDriver d=new GameDriver().startLevel(5);

        d.touch(365,355).touch(436,261).touch(159,189);             // red can
        d.touch(627,300).touch(447,267).touch(159,189);             // green can
        d.touch(836,189).touch(540,314).touch(560,480).touch(468,296).touch(159,189); // blue can
        d.select(d.item("itemLataAzul")).select(d.item("itemLataRoja"));
        d.select(d.item("itemLataVerde")).select(d.item("itemLataMorada"));
        d.touch(836,189).touch(700,295).touch(414,237).touch(159,189); // cloth
        d.select(d.item("itemLimpiador")).select(d.item("itemPanio"));
        d.touch(365,264).touch(530,360).touch(486,267).touch(486,267).touch(159,189); // saw, luminol
        d.touch(306,416).select(d.item("itemSerrucho")).touch(485,376).touch(159,189); // tube
        d.touch(622,404).touch(540,365).touch(540,365);             // safe dial
        // Turns the safe dial by tapping points 30 units from its centre (462,293), at angles in
        // degrees counterclockwise from the right. For example, 315 gives about (483.2,271.8),
        // which tap truncates to (483,271). Each tap is followed by 1.2 seconds.
        for(double angle:new double[]{0,315,170,135,170})
          {d.tap(462+(float)(30*Math.cos(Math.toRadians(angle))),293+(float)(30*Math.sin(Math.toRadians(angle)))).step(1.2f);}
        d.touch(159,189).touch(540,365).touch(500,360).touch(159,189); // scalpel
        d.touch(159,189).touch(389,333).select(d.item("itemPanioHumedo"));
        for(int i=0;i<8;i++)
          {d.touch(484,367);}
        d.select(d.item("itemLuminol")).touch(484,367).touch(159,189);
        d.touch(836,189).touch(410,366).touch(488,350).touch(488,350).touch(159,189); // switch
        d.touch(159,189).touch(650,203).select(d.item("itemSerrucho")).touch(500,330).touch(500,330).touch(365,385).touch(159,189);
        d.select(d.item("itemCinta")).select(d.item("itemTubo"));
        d.select(d.item("itemCinta")).select(d.item("itemBisturi"));
        d.select(d.item("itemTuboCinta")).select(d.item("itemBisturiCinta"));
        d.touch(485,340).touch(310,328,4).touch(409,328,1).touch(510,328,9).touch(614,328,7);

        return d;
     }

   @Test
   void playsThroughToLevel1()
     {
        GameDriver d=playToZombie().touch(159,189);

        d.select(d.item("itemTuboBisturi"));
        for(int i=0;i<4;i++)
          {d.tap(483,343).step(0.6f);}
        d.touch(300,240).step(0.2f);

        assertEquals(1,d.level().getNumLevel());
     }

   /** The counter shown in the current scene. */
   static String counter(GameDriver d)
     {
        String text=null;

        for(Actor actor:d.scene().getChildren())
          {
             // Only visible labels whose whole text is an optional minus sign and digits count; if
             // several match, the last child checked wins.
             if(actor instanceof Label&&actor.isVisible()&&((Label)actor).getText().toString().matches("-?\\d+"))
               {text=((Label)actor).getText().toString();}
          }

        return text;
     }

   @Test
   void comingBackToTheZombieNeitherSpeedsTheCountdownNorBringsItBack()
     {
        GameDriver d=playToZombie();

        // Goes out and back with short steps while the countdown runs; the assertion below expects
        // the counter to still read 3 afterwards.
        d.tap(159,189).step(0.2f).tap(836,189).step(0.2f).tap(159,189).step(0.2f);
        d.select(d.item("itemTuboBisturi"));
        assertEquals("3",counter(d));
        for(int i=0;i<4;i++)
          {d.tap(483,343).step(0.6f);}

        // Six seconds is longer than the five-second countdown, yet the test expects a win here,
        // so the return must not have started the zombie again.
        d.touch(836,189).touch(159,189).step(6);
        d.touch(300,240).step(0.2f);

        assertEquals(1,d.level().getNumLevel());
     }

   @Test
   void thePadColourFollowsTheCodeAndTheZombieWinsInFiveSeconds()
     {
        GameDriver d=playToZombie();
        ScreenLevel level=d.level();
        Password pad=null;

        for(Actor actor:d.scene().getChildren())
          {
             if(actor instanceof Password)
               {pad=(Password)actor;}
          }

        // The pad's first child is green while the code reads right; one more tap on a digit turns
        // it white.
        assertEquals(Color.GREEN,pad.getChildren().first().getColor());
        d.touch(614,328);
        assertEquals(Color.WHITE,pad.getChildren().first().getColor());
        // Nine more taps make ten on that digit, a full turn back to right. The wait of
        // 5+0.5+1+0.5, 7 seconds in all, covers the five-second countdown with margin.
        d.touch(614,328,9).touch(159,189).step(5+0.5f+1+0.5f);

        // After the loss a touch restarts level 5 as a new object, showing its main scene with the
        // red can not yet captured.
        d.touch(442,517);
        assertTrue(d.level() instanceof Level_5);
        assertNotSame(level,d.level());
        assertSame(d.field("scnPrincipal"),d.scene());
        assertFalse(d.item("itemLataRoja").isCaptured());
     }
}
