/*
 * A timed scene2d action: begin records the actor's starting alpha, and update scales it toward
 * zero.
 */
package com.prinomex.actions;

import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

/**
 * Fades the actor out from its alpha, then hides it.
 */
public class HideIn extends TemporalAction
{
   private float
      startAlpha_;

   public HideIn(float duration)
     {
        super(duration);
     }

   @Override
   protected void begin()
     {
        startAlpha_=target.getColor().a;
     }

   @Override
   protected void update(float percent)
     {
        // An actor that began at alpha 0.8 is at 0.4 half way through and at 0 at the end.
        target.getColor().a=startAlpha_*(1-percent);
     }

   @Override
   protected void end()
     {
        target.setVisible(false);
     }
}
