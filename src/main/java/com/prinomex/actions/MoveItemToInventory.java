package com.prinomex.actions;

import com.prinomex.MyGame;
import com.prinomex.actors.Item;

/**
 * Flies the item to its slot and adds it to the inventory on arrival.
 */
public class MoveItemToInventory extends MoveTo
{
   public static final float
      DURATION=0.5f;

   public MoveItemToInventory(float x,float y)
     {
        super(x,y,DURATION);
     }

   @Override
   protected void end()
     {
        MyGame.playingLevel.addItemToInventory((Item)target);
     }
}
