package com.prinomex.actions;

import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

/**
 * Flies the item to a point, runs onArrival there and flies it back to where it started.
 */
public class MoveReturningItem extends TemporalAction
{
   private float
      x_,
      y_,
      startX_,
      startY_;

   private boolean
      arrived_;

   public MoveReturningItem(float x,float y)
     {
        super(MoveItemToInventory.DURATION);

        x_=x;
        y_=y;
     }

   @Override
   protected void begin()
     {
        startX_=target.getX();
        startY_=target.getY();
        arrived_=false;
     }

   @Override
   protected void update(float percent)
     {
        // Out over the first half, back over the second.
        float way=percent<0.5f?percent*2:2-percent*2;

        if(percent>=0.5f&&!arrived_)
          {
             arrived_=true;

             onArrival();
          }

        target.setPosition(startX_+(x_-startX_)*way,startY_+(y_-startY_)*way);
     }

   public void onArrival()
     {

     }
}
