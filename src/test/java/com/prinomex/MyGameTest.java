/*
 * Checks the game as a whole through GameDriver. It covers the screen the game starts on, and that
 * options and help hand back the very same level object with its current scene. It also checks
 * that each move to the next level builds a new level object and wraps from 5 to 1, and that a
 * restart gives a fresh level 1 with nothing taken.
 */
package com.prinomex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.prinomex.screens.Level_1;
import com.prinomex.screens.ScreenHelp;
import com.prinomex.screens.ScreenLevel;
import com.prinomex.screens.ScreenOptions;
import org.junit.jupiter.api.Test;

class MyGameTest
{
   @Test
   void startsOnTheFirstSceneOfLevel1()
     {
        GameDriver d=new GameDriver();

        assertTrue(d.game.getScreen() instanceof Level_1);
        assertSame(d.field("scnPrincipal"),d.scene());
     }

   @Test
   void optionsAndHelpReturnToTheLevelAsItWas()
     {
        GameDriver d=new GameDriver();
        ScreenLevel level=d.level();

        d.touch(749,203);                                          // into scnCuchillo
        d.touch(836,534);
        assertTrue(d.game.getScreen() instanceof ScreenOptions);
        // Presses the sound label at (460,340). The assertion below expects sound to be on before
        // this single press.
        d.touch(470,348);
        assertFalse(d.game.isSoundOn());
        d.touch(500,208);
        // assertSame, not instanceof: the level object shown before the options screen must be the
        // one returned to.
        assertSame(level,d.game.getScreen());
        assertSame(d.field("scnCuchillo"),d.scene());

        d.touch(159,534);
        assertTrue(d.game.getScreen() instanceof ScreenHelp);
        d.touch(500,208);
        assertSame(level,d.game.getScreen());
     }

   /** Every level is built as the game moves on, so each file it loads exists and loads. */
   @Test
   void levelsFollowInTurnAndRestartFresh()
     {
        GameDriver d=new GameDriver();

        for(int n=2;n<=6;n++)
          {
             ScreenLevel before=d.level();

             d.game.goToNextLevel();
             d.step(0.1f);

             // Level numbers wrap after five. n runs from 2 to 6, and (n-1)%5+1 gives 2, 3, 4 and
             // 5, then 1 for n = 6.
             assertEquals((n-1)%5+1,d.level().getNumLevel());
             assertSame(d.level(),d.game.getScreen());
             assertNotSame(before,d.level());
          }

        ScreenLevel before=d.level();

        d.touch(749,203).touch(284,245);                           // knife taken
        d.game.restartLevel();
        d.step(0.1f);

        assertTrue(d.level() instanceof Level_1);
        assertNotSame(before,d.level());
        assertSame(d.field("scnPrincipal"),d.scene());
        assertFalse(d.item("itemCuchillo").isCaptured());
        assertEquals(0,d.level().getInventory().getFirstFreeIndex());
     }
}
