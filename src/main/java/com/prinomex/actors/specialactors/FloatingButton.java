/*
 * A button whose listener scales it up on a press and back to 1 on release, and runs
 * onReleaseButton only for a full click; setParams changes the scale and the time.
 */
package com.prinomex.actors.specialactors;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prinomex.actors.RegionActor;

/**
 * A picture button that grows while pressed and calls onReleaseButton when released over it.
 */
public class FloatingButton extends RegionActor
{
   private float
      scale_=1.1f,
      duration_=0.1f;

   public FloatingButton(TextureRegion region,float x,float y)
     {
        super(region,x,y);

        addListener(new ClickListener()
          {
             @Override
             public boolean touchDown(InputEvent event,float x,float y,int pointer,int button)
               {
                  addAction(Actions.scaleTo(scale_,scale_,duration_));

                  // The ClickListener must see the press too, or it never reports a click.
                  return super.touchDown(event,x,y,pointer,button);
               }

             @Override
             public void touchUp(InputEvent event,float x,float y,int pointer,int button)
               {
                  // Stops a grow that is still running so it does not fight the shrink back.
                  clearActions();
                  addAction(Actions.scaleTo(1,1,duration_));

                  // Passed on so the ClickListener can tell whether the release lands on the
                  // button and call clicked.
                  super.touchUp(event,x,y,pointer,button);
               }

             @Override
             public void clicked(InputEvent event,float x,float y)
               {
                  onReleaseButton();
               }
          });
     }

   public FloatingButton(Texture texture,float x,float y)
     {
        this(new TextureRegion(texture),x,y);
     }

   /**
    * Takes effect from the next press; the scale acts about the centre origin.
    */
   public void setParams(float scale,float duration)
     {
        scale_=scale;
        duration_=duration;
     }

   public void onReleaseButton()
     {

     }
}
