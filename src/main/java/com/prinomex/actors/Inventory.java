/*
 * Tracks items in fixed slots, with null marking a free slot, plus one selected item. Slot
 * positions come from the column and step constants, and draw moves the red region around the
 * selected item's slot each frame.
 */
package com.prinomex.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.prinomex.Statics;
import com.prinomex.screens.ScreenLevel;

/**
 * A column of slots over the right-hand frame piece. Items in it are drawn over it, and the
 * selected one over a red square.
 */
public class Inventory extends RegionActor
{
   private static final float
      SLOT_SIZE=64,
      SLOT_STEP=74,
      COLUMN_X=868,
      COLUMN_WIDTH=156;

   private Item[] items_;

   private Item
      selectedItem_;

   public Inventory(ScreenLevel level)
     {
        super(Statics.REG_ROJO,0,0,0,0);

        // 600/74 gives 8 slots.
        items_=new Item[(int)(600/SLOT_STEP)];

        // Touches pass through to the items and the scene below.
        setTouchable(Touchable.disabled);
     }

   @Override
   public void draw(Batch batch,float parentAlpha)
     {
        int index=getIndex(selectedItem_);

        if(selectedItem_!=null&&index>=0)
          {
             // The square reaches 4 units past each side of the 64-unit slot, so it is 72 across.
             setBounds(getPosX()-4,getPosY(index)-4,SLOT_SIZE+8,SLOT_SIZE+8);

             super.draw(batch,parentAlpha);
          }
     }

   public boolean isFull()
     {
        return getFirstFreeIndex()<0;
     }

   public int getFirstFreeIndex()
     {
        // The first null index is returned, or -1 when every slot is taken.
        return getIndex(null);
     }

   public int getIndex(Item item)
     {
        for(int i=0;i<items_.length;i++)
          {
             if(items_[i]==item)
               {return i;}
          }

        return -1;
     }

   public float getPosX()
     {
        // 868+(156-64)/2 gives 914.
        return COLUMN_X+(COLUMN_WIDTH-SLOT_SIZE)/2;
     }

   /**
    * Slot 0 is at the top.
    */
   public float getPosY(int index)
     {
        // Slot 0 gives 600-74+5 = 531, and each later slot is 74 lower.
        return 600-SLOT_STEP*(index+1)+(SLOT_STEP-SLOT_SIZE)/2;
     }

   public void addItem(Item item,int index)
     {
        // Any item already in that slot is replaced.
        items_[index]=item;

        item.setPosition(getPosX(),getPosY(index));
        item.setVisible(true);
        item.toFront();
     }

   public void removeItem(Item item)
     {
        int index=getIndex(item);

        // An item that is not in the inventory leaves it unchanged.
        if(index>=0)
          {items_[index]=null;}
     }

   public void selectItem(Item item)
     {
        selectedItem_=item;
     }

   public void deselectItem(Item item)
     {
        if(selectedItem_==item)
          {selectedItem_=null;}
     }

   public Item getSelectedItem()
     {
        return selectedItem_;
     }
}
