/*
 * Checks scene changes. Arrows and touch areas move between scenes, and back leads out. A second
 * change asked for during a transition is dropped. A scene reached by a jump still has a back
 * arrow, which leads to the scene it was reached from.
 */
package com.prinomex.actors;

import static org.junit.jupiter.api.Assertions.assertSame;

import com.prinomex.GameDriver;
import org.junit.jupiter.api.Test;

class SceneTest
{
   @Test
   void arrowsAndAccessesChangeTheSceneAndBackLeadsOut()
     {
        GameDriver d=new GameDriver();

        d.touch(836,189);
        assertSame(d.field("scnSecundaria"),d.scene());
        // onEnterScene hid the can's access until the can has fallen
        d.touch(530,235);
        assertSame(d.field("scnSecundaria"),d.scene());

        d.touch(650,310);
        assertSame(d.field("scnBotella"),d.scene());
        d.touch(159,189);
        assertSame(d.field("scnSecundaria"),d.scene());
     }

   @Test
   void aChangeAskedForDuringATransitionIsDropped()
     {
        GameDriver d=new GameDriver();

        // tap lets only one frame pass, so the back arrow is pressed while the move into
        // scnCuchillo is still running.
        d.tap(749,203).tap(159,189).step(1);

        assertSame(d.field("scnCuchillo"),d.scene());
     }

   @Test
   void aSceneReachedByAJumpHasABackArrow()
     {
        GameDriver d=new GameDriver().startLevel(4);

        d.touch(720,300).touch(240,467);                           // the laptop
        d.touch(357,312,2).touch(461,312,5).touch(623,312,4).touch(688,312,5);
        assertSame(d.field("pantallaAve"),d.scene());

        d.touch(159,189);
        assertSame(d.field("escritorio"),d.scene());
     }
}
