/*
 * Plays level 3 to its exit and checks that level 4 follows. It reuses the inputs that
 * PasswordTest checks one at a time: the panel set to 2130 and the floor pad set to 7913. It also
 * enters the left box pad and uses items found by their field names.
 */
package com.prinomex.screens;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.prinomex.GameDriver;
import org.junit.jupiter.api.Test;

class Level3Test
{
   @Test
   void playsThroughToLevel4()
     {
        GameDriver d=new GameDriver().startLevel(3);

        assertEquals(3,d.level().getNumLevel());
        d.touch(836,189).touch(560,200);                            // right: chair
        d.touch(490,525).select(d.item("itemSilla")).touch(470,235).touch(605,465).touch(605,465).touch(630,495).touch(159,189);
        d.touch(350,358).select(d.item("itemLlave1")).touch(490,330).touch(490,330).touch(540,330).touch(159,189);
        d.touch(200,350).select(d.item("itemAcido")).touch(495,345).touch(159,189);
        d.touch(159,189);                                          // left: scnPrincipal
        d.touch(200,270).touch(450,231).touch(159,189);             // knife
        d.touch(337,305).touch(640,365);                            // right box panel
        d.touch(386,328,3).touch(484,328,2).touch(576,328,4).touch(673,328,1).touch(159,189);
        d.touch(570,230).touch(159,189);                            // hammer
        d.touch(836,189).touch(650,420).select(d.item("itemMartillo")).touch(520,350).touch(380,260).touch(159,189);
        // A drag with several points is one stroke, pressed at the first point and released at the
        // last; here it goes out and back twice over the same spot.
        d.touch(505,395).select(d.item("itemNavaja")).drag(450,300,530,380,450,460,530,380,450,300);
        d.select(d.item("itemCamara")).touch(525,360).touch(159,189).touch(159,189);
        d.touch(337,305).touch(340,365);                            // left box pad
        // Each count is the number of taps on one digit of the left box pad.
        d.touch(366,353,4).touch(443,353,7).touch(518,353,3).touch(596,353,8).touch(159,189);
        d.touch(390,340).touch(159,189);                            // key
        d.touch(560,210).touch(495,335);                            // floor box pad
        d.touch(193,338,7).touch(398,338,9).touch(588,338,1).touch(773,338,3).touch(159,189).touch(159,189);
        d.touch(490,350).select(d.item("itemLlave")).touch(700,245).touch(159,189);
        // The step after the exit touch lets the level change finish before getNumLevel is read.
        d.touch(497,355).step(0.2f);

        assertEquals(4,d.level().getNumLevel());
     }
}
