/*
 * An item is taken from a scene region or moved in directly, flies through the level to a free
 * slot, and reacts to touches only while it sits in a slot. A touch there either fuses it with its
 * partner when the partner is selected, putting the fusion result in this item's slot, or toggles
 * its selection. The captured flag stops a region from giving the item twice.
 */
package com.prinomex.actors;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.prinomex.screens.ScreenLevel;

/**
 * An object the player takes into the inventory, selects, uses on a scene or fuses with another.
 */
public class Item extends RegionActor
{
   private ScreenLevel level_;

   private boolean
      captured_;

   private Item
      fusionPartner_,
      fusionResult_;

   public Item(ScreenLevel level,TextureRegion icon)
     {
        super(icon,0,0);

        level_=level;

        addListener(new InputListener()
          {
             @Override
             public boolean touchDown(InputEvent event,float x,float y,int pointer,int button)
               {
                  touchItem();

                  return true;
               }
          });
     }

   /**
    * onClick sees the selection as it was before this touch.
    */
   private void touchItem()
     {
        Inventory inventory=level_.getInventory();
        Item selected=inventory.getSelectedItem();

        // An item not in a slot, such as one still flying there, ignores touches.
        if(getInventoryIndex()<0)
          {return;}

        onClick();

        // Fusion needs this item's partner to be the item that was selected before the touch; the
        // result takes this item's slot, which is freed just before.
        if(fusionPartner_!=null&&fusionPartner_==selected)
          {
             int index=getInventoryIndex();

             removeFromInvetory();
             selected.removeFromInvetory();
             setVisible(false);
             selected.setVisible(false);

             // Marked captured so that a catch region set for the result cannot take it again.
             fusionResult_.setCaptured(true);
             fusionResult_.addToInvetory(index);
          }
        else if(isSelected())
          {level_.deselectItem(this);}
        else
          {level_.selectItem(this);}
     }

   public void onClick()
     {

     }

   /**
    * Touching the region takes the item once, while the inventory has room.
    */
   public void setRegionToCatch(final RegionActor region,final boolean removeRegion)
     {
        region.addListener(new InputListener()
          {
             @Override
             public boolean touchDown(InputEvent event,float x,float y,int pointer,int button)
               {
                  // Returns false when the item is already taken or no slot is free, so the touch
                  // is left unclaimed.
                  if(captured_||level_.getInventory().isFull())
                    {return false;}

                  // Starting from the region's position makes the flight begin where the player
                  // touched.
                  setPosition(region.getX(),region.getY());
                  moveToInventory();

                  if(removeRegion)
                    {region.remove();}
                  else
                    {region.setVisible(false);}

                  return true;
               }
          });
     }

   public void setRegionToCatch(RegionActor region)
     {
        // The region is hidden rather than removed.
        setRegionToCatch(region,false);
     }

   /**
    * Flies from where it stands to the first free slot; nothing happens while the inventory is
    * full.
    */
   public void moveToInventory()
     {
        // The level decides whether a slot is free; captured is set only when the move starts.
        if(level_.moveItemToInventory(this))
          {
             captured_=true;

             setVisible(true);
             toFront();
          }
     }

   public boolean isCaptured()
     {
        return captured_;
     }

   public void setCaptured(boolean captured)
     {
        captured_=captured;
     }

   public boolean isSelected()
     {
        return level_.getInventory().getSelectedItem()==this;
     }

   public void setToFusion(Item partner,Item result)
     {
        fusionPartner_=partner;
        fusionResult_=result;
     }

   public void removeFromInvetory()
     {
        level_.removeItemFromInventory(this);
     }

   public void addToInvetory(int index)
     {
        level_.addItemToInventory(this,index);
     }

   public int getInventoryIndex()
     {
        return level_.getInventory().getIndex(this);
     }
}
