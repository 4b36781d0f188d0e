/*
 * A rectangular touch area that forwards each touch-down to onTouchDown, which subclasses
 * override. The constructors take a rectangle, a square or a texture whose size sets the bounds,
 * and the centre can be read in stage coordinates.
 */
package com.prinomex.actors.specialactors;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.prinomex.actors.RegionActor;

/**
 * A touch area that calls onTouchDown when touched. It draws nothing unless built with a picture.
 */
public class ActionButton extends RegionActor
{
   public ActionButton(float x,float y,float width,float height,boolean visible)
     {
        // With no region, visible decides only whether it takes touches, as hidden actors get
        // none.
        this(null,x,y,width,height,visible);
     }

   public ActionButton(float x,float y,float width,float height)
     {
        this(x,y,width,height,true);
     }

   public ActionButton(float x,float y,float size,boolean visible)
     {
        this(x,y,size,size,visible);
     }

   public ActionButton(float x,float y,float size)
     {
        this(x,y,size,size,true);
     }

   public ActionButton(Texture texture,float x,float y,boolean visible)
     {
        this(new TextureRegion(texture),x,y,texture.getWidth(),texture.getHeight(),visible);
     }

   private ActionButton(TextureRegion region,float x,float y,float width,float height,boolean visible)
     {
        super(region,x,y,width,height,visible);

        addListener(new InputListener()
          {
             @Override
             public boolean touchDown(InputEvent event,float x,float y,int pointer,int button)
               {
                  onTouchDown();

                  // Claims the touch so that this listener also gets its touchUp.
                  return true;
               }
          });
     }

   public void onTouchDown()
     {

     }

   public float getCenterXinWorld()
     {
        // localToStageCoordinates adds the positions of the button and its parents, so a 40-wide
        // button at x 100 in a group at x 50 gives 170.
        return localToStageCoordinates(new Vector2(getWidth()/2,getHeight()/2)).x;
     }

   public float getCenterYinWorld()
     {
        return localToStageCoordinates(new Vector2(getWidth()/2,getHeight()/2)).y;
     }
}
