package com.prinomex.actions;

import com.prinomex.actors.Item;

/**
 * Flies the item from its slot to a point, where it is used up: it leaves the inventory and is
 * hidden, then onArrival runs.
 */
public class MoveItemFromInventory extends MoveTo
{
   public MoveItemFromInventory(float x,float y)
     {
        super(x,y,MoveItemToInventory.DURATION);
     }

   @Override
   protected void end()
     {
        Item item=(Item)target;

        item.removeFromInvetory();
        item.setVisible(false);

        onArrival();
     }

   public void onArrival()
     {

     }
}
