package com.prinomex.actors.specialactors;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.utils.Array;
import com.prinomex.actors.RegionActor;

/**
 * A list of pictures showing the current one; a touch shows the next, after the last the first.
 */
public class RegionState extends RegionActor
{
   // An empty state is null: it draws nothing but keeps the size.
   private Array<TextureRegion> regions_=new Array<TextureRegion>();

   private int
      index_;

   public RegionState(Texture texture,float x,float y)
     {
        super(texture,x,y);

        regions_.add(region_);

        addListener(new InputListener()
          {
             @Override
             public boolean touchDown(InputEvent event,float x,float y,int pointer,int button)
               {
                  setIndex((index_+1)%regions_.size);

                  return true;
               }
          });
     }

   /**
    * A copy of the mould's pictures at x, y, showing the picture at index.
    */
   RegionState(RegionState molde,float x,float y,int index)
     {
        this(molde.regions_.first().getTexture(),x,y);

        regions_.clear();
        regions_.addAll(molde.regions_);

        setIndex(index);
     }

   public void addRegion(Texture texture)
     {
        regions_.add(new TextureRegion(texture));
     }

   public void addRegion()
     {
        regions_.add(null);
     }

   void setIndex(int index)
     {
        index_=index;
        region_=regions_.get(index);
     }

   int getIndex()
     {
        return index_;
     }
}
