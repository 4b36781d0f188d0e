package com.prinomex.actions;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

/**
 * Run by the actor being left: on its first act it shows the entering actor and calls onStart,
 * then fades the leaving actor out, hides it, restores its alpha and calls onFinish.
 */
public class TransitionToActor extends TemporalAction
{
   private Actor
      entering_;

   public TransitionToActor(float duration,Actor entering)
     {
        super(duration);

        entering_=entering;
     }

   @Override
   protected void begin()
     {
        entering_.setVisible(true);

        onStart();
     }

   @Override
   protected void update(float percent)
     {
        target.getColor().a=1-percent;
     }

   @Override
   protected void end()
     {
        target.setVisible(false);
        target.getColor().a=1;

        onFinish();
     }

   public void onStart()
     {

     }

   public void onFinish()
     {

     }
}
