/*
 * The base actor for pictures and touch areas. Its constructors take a region or a whole texture,
 * with the size defaulting to the picture's pixel size and the origin set to the centre.
 */
package com.prinomex.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Draws a picture at its position and size, with its colour, scale and rotation about its centre.
 * With no picture it draws nothing and is only a touch area.
 */
public class RegionActor extends Actor
{
   protected TextureRegion region_;

   public RegionActor(TextureRegion region,float x,float y,float width,float height,boolean visible)
     {
        region_=region;

        setBounds(x,y,width,height);
        // A centred origin makes scale and rotation act about the middle; a later setSize keeps
        // this origin.
        setOrigin(width/2,height/2);
        setVisible(visible);
     }

   public RegionActor(TextureRegion region,float x,float y,float width,float height)
     {
        this(region,x,y,width,height,true);
     }

   public RegionActor(TextureRegion region,float x,float y)
     {
        // The region must not be null here, as its size is read.
        this(region,x,y,region.getRegionWidth(),region.getRegionHeight(),true);
     }

   public RegionActor(Texture texture,float x,float y,float width,float height,boolean visible)
     {
        this(new TextureRegion(texture),x,y,width,height,visible);
     }

   public RegionActor(Texture texture,float x,float y,boolean visible)
     {
        this(texture,x,y,texture.getWidth(),texture.getHeight(),visible);
     }

   public RegionActor(Texture texture,float x,float y)
     {
        this(texture,x,y,true);
     }

   @Override
   public void draw(Batch batch,float parentAlpha)
     {
        if(region_!=null)
          {
             Color color=getColor();

             // Multiplying by parentAlpha lets a fading group fade this actor too; the colour
             // stays set on the batch for later draws.
             batch.setColor(color.r,color.g,color.b,color.a*parentAlpha);
             batch.draw(region_,getX(),getY(),getOriginX(),getOriginY(),getWidth(),getHeight(),getScaleX(),getScaleY(),getRotation());
          }
     }
}
