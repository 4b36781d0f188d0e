/*
 * Checks two level 3 code inputs through the level's boolean fields. One is a digit pad that reads
 * right only once all four digits match, and whose digits wrap after 9. The other is a state panel
 * that is right only while each slot shows its state.
 */
package com.prinomex.actors.specialactors;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.prinomex.GameDriver;
import org.junit.jupiter.api.Test;

class PasswordTest
{
   @Test
   void aPadReadsRightOnlyWithEveryDigitAndDigitsWrap()
     {
        GameDriver d=new GameDriver().startLevel(3);

        d.touch(560,210).touch(495,335);                           // floor box pad 7913
        d.touch(193,338,7).touch(398,338,9).touch(588,338,1);
        assertFalse(d.<Boolean>field("isPiso"));
        d.touch(773,338,3);
        assertTrue(d.<Boolean>field("isPiso"));

        // Three touches here plus the seven below make ten, a full turn of one digit, so the pad
        // reads 7913 again.
        d.touch(193,338,3);                                        // 7, 8, 9, then 0
        assertFalse(d.<Boolean>field("isPiso"));
        d.touch(193,338,7);
        assertTrue(d.<Boolean>field("isPiso"));
     }

   @Test
   void aPanelIsRightOnlyWithEveryStateOnItsDigit()
     {
        GameDriver d=new GameDriver().startLevel(3);

        d.touch(337,305).touch(640,365);                           // states start empty; 2130
        // From empty, three touches make the first slot 2, so a single touch gives 0, as on the
        // fourth slot.
        d.touch(386,328,3).touch(484,328,2).touch(576,328,4);
        assertFalse(d.<Boolean>field("isRigth"));
        d.touch(673,328,1);
        assertTrue(d.<Boolean>field("isRigth"));
        d.touch(673,328,5);                                        // round through the empty state
        assertTrue(d.<Boolean>field("isRigth"));
        // One extra touch on the first slot moves it off its state, and the panel is wrong again.
        d.touch(386,328);
        assertFalse(d.<Boolean>field("isRigth"));
     }
}
