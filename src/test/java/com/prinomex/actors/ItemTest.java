/*
 * Checks the inventory through real touches. It covers where a caught item goes, that touching its
 * spot again takes nothing, that a touch toggles selection, and that an item leaves after use. It
 * also covers the refusal of a catch while the slots are full, a combination of two items, and an
 * item coming back to its old slot. Levels 1 and 5 supply the items, reached by the same touch
 * paths their play-through tests use.
 */
package com.prinomex.actors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.prinomex.GameDriver;
import org.junit.jupiter.api.Test;

class ItemTest
{
   @Test
   void aCaughtItemTakesTheFirstSlotAndIsSelectedByTouch()
     {
        GameDriver d=new GameDriver();
        Item knife=d.item("itemCuchillo");

        d.touch(749,203).touch(284,245);
        assertTrue(knife.isCaptured());
        assertEquals(0,knife.getInventoryIndex());
        // the region is gone: touching its spot again takes nothing more
        d.touch(284,245);
        // Only one item was caught, so the first free slot is 1 even after the repeated touch.
        assertEquals(1,d.level().getInventory().getFirstFreeIndex());

        d.select(knife);
        assertTrue(knife.isSelected());
        d.select(knife);
        assertFalse(knife.isSelected());
     }

   @Test
   void anItemUsedOnItsButtonLeavesTheInventory()
     {
        GameDriver d=new GameDriver();
        Item bottle=d.item("itemBotellaa");

        d.touch(836,189).touch(650,310).touch(405,303).touch(159,189).touch(159,189);
        d.touch(710,342).select(bottle).touch(485,465);

        assertEquals(-1,bottle.getInventoryIndex());
        assertFalse(bottle.isVisible());
        assertFalse(bottle.isSelected());
     }

   @Test
   void aCatchIsRefusedWhileTheInventoryIsFullAndMadeLater()
     {
        GameDriver d=new GameDriver().startLevel(5);
        Item red=d.item("itemLataRoja");
        String[] others={"itemBisturi","itemCinta","itemLataAzul","itemLataMorada","itemLataVerde","itemLimpiador","itemLuminol","itemPanio"};

        // Fills slots 0 to 7 directly, without touches, with eight items; the test expects no room
        // to be left for the red can.
        for(int i=0;i<others.length;i++)
          {d.level().addItemToInventory(d.item(others[i]),i);}

        d.touch(365,355).touch(436,261);
        assertFalse(red.isCaptured());

        d.item("itemPanio").removeFromInvetory();
        d.touch(436,261);
        // Removing the item in slot 7 frees only that slot, so the red can takes index 7.
        assertEquals(7,red.getInventoryIndex());
     }

   @Test
   void aFusionLeavesOnlyTheResultInTheInventory()
     {
        GameDriver d=new GameDriver().startLevel(5);

        d.touch(365,355).touch(436,261).touch(159,189);             // red can
        d.touch(836,189).touch(540,314).touch(560,480).touch(468,296);
        d.select(d.item("itemLataAzul")).select(d.item("itemLataRoja"));

        // Both source cans leave the inventory, and the result of the combination ends in slot 0.
        assertEquals(-1,d.item("itemLataRoja").getInventoryIndex());
        assertEquals(-1,d.item("itemLataAzul").getInventoryIndex());
        assertEquals(0,d.item("itemLataMorada").getInventoryIndex());
     }

   @Test
   void anItemThatComesBackKeepsItsSlot()
     {
        GameDriver d=new GameDriver().startLevel(5);
        Item saw=d.item("itemSerrucho");

        d.touch(836,189).touch(836,189).touch(365,264).touch(530,360).touch(486,267).touch(159,189);
        d.touch(306,416).select(saw).touch(485,376);

        // The saw sat in slot 0 before it was used. It returns to that slot, at that slot's y,
        // while the tube caught in the meantime stays at index 1.
        assertEquals(0,saw.getInventoryIndex());
        assertEquals(d.level().getInventory().getPosY(0),saw.getY());
        assertEquals(1,d.item("itemTubo").getInventoryIndex());
     }
}
