package com.prinomex.actions;

import com.badlogic.gdx.scenes.scene2d.actions.RotateToAction;

/**
 * Turns the actor to the given angle, not by it, then calls onFinish.
 */
public class RotateIn extends RotateToAction
{
   public RotateIn(float angle,float duration)
     {
        setRotation(angle);
        setDuration(duration);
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
