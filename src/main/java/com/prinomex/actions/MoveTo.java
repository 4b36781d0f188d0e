/*
 * A move-to action built in one call from a target point and a duration.
 */
package com.prinomex.actions;

import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;

public class MoveTo extends MoveToAction
{
   public MoveTo(float x,float y,float duration)
     {
        setPosition(x,y);
        setDuration(duration);
     }
}
