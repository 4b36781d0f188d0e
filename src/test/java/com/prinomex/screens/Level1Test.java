/*
 * Plays level 1 from its first scene to the exit with GameDriver touches given in world points,
 * then checks that level 2 is showing. The route depends on each hot spot's position and on the
 * order of the scenes, so moving an actor in the level changes which touches are needed.
 */
package com.prinomex.screens;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.prinomex.GameDriver;
import org.junit.jupiter.api.Test;

class Level1Test
{
   @Test
   void playsThroughToLevel2()
     {
        GameDriver d=new GameDriver();
        ScreenLevel level=d.level();

        assertEquals(1,level.getNumLevel());
        d.touch(749,203).touch(284,245).touch(159,189);             // knife
        d.touch(370,300).touch(386,275).touch(159,189);             // towel
        // drag presses at the first point, drags through each pair in between and releases at the
        // last; here it runs from (500,400) to (560,460).
        d.touch(219,445).select(d.item("itemCuchillo")).drag(500,400,560,460).touch(159,189);
        d.touch(836,189);                                          // right: scnSecundaria
        d.touch(650,310).touch(405,303).touch(159,189);             // bottle
        d.touch(565,454).touch(551,209).select(d.item("itemRastrillo")).touch(545,500).step(2.5f).touch(159,189);
        d.touch(530,235).touch(515,289).touch(159,189);             // can: blue
        d.touch(682,202).select(d.item("itemToalla")).drag(420,290,500,370,420,450,500,370,420,290).touch(159,189);
        d.touch(463,385).touch(596,278);                            // panel
        d.touch(339,357,3).touch(477,357,1).touch(613,357,2).touch(159,189).touch(159,189);
        d.touch(159,189);                                          // left: scnPrincipal
        d.touch(710,342).select(d.item("itemBotellaa")).touch(485,465).step(1).touch(530,275).touch(159,189);
        d.touch(505,356).select(d.item("itemTarjeta")).touch(235,369);
        // A touch with a count taps that many times, one frame apart, and then waits a second;
        // each count sets one digit.
        d.touch(690,333,5).touch(471,333,8).touch(365,333,4).touch(578,333,6).touch(159,189);
        d.touch(505,354).step(0.2f);

        assertEquals(2,d.level().getNumLevel());
     }
}
