/*
 * Plays level 4 through to level 5, and separately checks that the lights scene is reached from
 * the main scene and left by the back arrow. Items here are looked up by field names such as
 * Grabadora. GameDriver finds fields by reflection, so these names must match the level's fields
 * exactly.
 */
package com.prinomex.screens;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.prinomex.GameDriver;
import org.junit.jupiter.api.Test;

class Level4Test
{
   @Test
   void playsThroughToLevel5()
     {
        GameDriver d=new GameDriver().startLevel(4);

        assertEquals(4,d.level().getNumLevel());
        d.touch(720,300).touch(540,370).touch(444,285).touch(159,189); // recorder
        d.touch(240,467);                                          // laptop clock 025045
        d.touch(357,312,2).touch(461,312,5).touch(623,312,4).touch(688,312,5);
        d.select(d.item("Grabadora")).touch(505,348).touch(159,189);
        d.touch(596,500).select(d.item("GrabadoraAve")).touch(487,288).touch(159,189);
        d.touch(300,350).touch(470,360).touch(159,189).touch(159,189); // paper
        d.touch(358,348).touch(346,207).touch(445,427).touch(159,189); // key
        d.touch(234,255).touch(340,350).touch(476,296).touch(159,189); // rod
        d.touch(720,300).touch(300,350).touch(720,395);
        d.select(d.item("Llave")).touch(334,231).touch(620,370).touch(600,360); // triangle
        // Combining Vara with Triangulo gives TrianguloVara, which the next line combines with
        // Grabadora.
        d.select(d.item("Vara")).select(d.item("Triangulo"));
        d.select(d.item("Grabadora")).select(d.item("TrianguloVara")).touch(159,189);
        d.touch(596,500).select(d.item("GrabadoraMetal")).touch(487,288).touch(159,189);
        // The lever drag pulls down from y 470 to y 250; in world points y grows upward, and
        // GameDriver flips it against the 600 height.
        d.touch(784,315).drag(640,470,640,450,640,250);             // lever
        d.select(d.item("Grabadora")).touch(560,470).touch(159,189);
        d.touch(596,500).select(d.item("GrabadoraAbeja")).touch(487,288).touch(159,189).touch(159,189);
        d.touch(420,260).step(0.2f);

        assertEquals(5,d.level().getNumLevel());
     }

   @Test
   void theLightsAreReachedFromTheMainRoom()
     {
        GameDriver d=new GameDriver().startLevel(4);

        // A single touch at (342,452) in the main scene leads straight to luces.
        d.touch(342,452);
        assertSame(d.field("luces"),d.scene());
        d.touch(159,189);
        assertSame(d.field("principal"),d.scene());
     }
}
