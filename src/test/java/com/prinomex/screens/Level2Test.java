/*
 * Plays level 2 from its start to the exit and checks that level 3 follows. startLevel(2) reaches
 * this level the way the game does, moving on from level 1.
 */
package com.prinomex.screens;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.prinomex.GameDriver;
import org.junit.jupiter.api.Test;

class Level2Test
{
   @Test
   void playsThroughToLevel3()
     {
        GameDriver d=new GameDriver().startLevel(2);

        assertEquals(2,d.level().getNumLevel());
        d.touch(330,230).touch(479,358).touch(159,189);             // card
        d.touch(410,352).touch(470,420).touch(340,370).touch(159,189); // mask
        d.touch(750,285).select(d.item("itemMascara")).touch(550,400).touch(420,357).touch(159,189);
        d.touch(244,310).touch(254,242).select(d.item("itemFrasco")).touch(500,300).touch(159,189);
        d.touch(592,283).touch(497,285);                            // tank panel
        d.touch(333,359,1).touch(449,359,3).touch(565,359,0).touch(681,359,2).touch(159,189);
        d.touch(496,290).touch(159,189);                            // box
        // Selecting one item and then another combines them, as the help screen describes.
        d.select(d.item("itemCuchillo")).select(d.item("itemCaja"));
        d.touch(514,387).select(d.item("itemTarjeta")).touch(680,460).step(1);
        d.touch(203,386,3).touch(310,386,4).touch(421,386,5).touch(526,386,5).touch(159,189);
        // The short step after the last touch lets the change to the next level finish before the
        // level number is read.
        d.touch(500,300).touch(500,300).step(0.2f);

        assertEquals(3,d.level().getNumLevel());
     }
}
