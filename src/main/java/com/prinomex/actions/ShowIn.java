package com.prinomex.actions;

import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

/**
 * Makes the actor visible and fades it in from transparent, then calls onFinish.
 */
public class ShowIn extends TemporalAction
{
   public ShowIn(float duration)
     {
        super(duration);
     }

   @Override
   protected void begin()
     {
        target.setVisible(true);
     }

   @Override
   protected void update(float percent)
     {
        target.getColor().a=percent;
     }

   @Override
   protected void end()
     {
        onFinish();
     }

   public void onFinish()
     {

     }
}
