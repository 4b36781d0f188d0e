package com.prinomex.actors;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;
import com.prinomex.actors.specialactors.ActionButton;
import com.prinomex.screens.ScreenLevel;

/**
 * One room or close-up of a level. Its children are placed in world coordinates.
 */
public class Scene extends Group
{
   private ScreenLevel level_;

   private Scene
      leftScene_,
      rightScene_,
      backScene_;

   /**
    * onCreateScene runs here, before the fields of a subclass are initialised.
    */
   public Scene(ScreenLevel level,Texture picture)
     {
        level_=level;

        addActor(new RegionActor(picture,127,157));

        onCreateScene();
     }

   public void onCreateScene()
     {

     }

   public void onEnterScene()
     {

     }

   public void onExitScene()
     {

     }

   public void linkToScenes()
     {

     }

   public void setLeftScene(Scene scene)
     {
        leftScene_=scene;
     }

   public Scene getLeftScene()
     {
        return leftScene_;
     }

   public void setRigthScene(Scene scene)
     {
        rightScene_=scene;
     }

   public Scene getRightScene()
     {
        return rightScene_;
     }

   public Scene getBackScene()
     {
        return backScene_;
     }

   /**
    * An aid for placing regions: the actor can be dragged, and its position is printed when it is
    * dropped.
    */
   public void locateActor(final Actor actor)
     {
        actor.addListener(new DragListener()
          {
             @Override
             public void drag(InputEvent event,float x,float y,int pointer)
               {
                  actor.moveBy(x-getTouchDownX(),y-getTouchDownY());
               }

             @Override
             public void dragStop(InputEvent event,float x,float y,int pointer)
               {
                  System.out.println(actor.getX()+","+actor.getY());
               }
          });
     }

   /**
    * A touch area that makes its target the current scene. The scene that holds it becomes the
    * target's back scene. The boolean shows the area's debug outline.
    */
   public class AccessTo extends ActionButton
     {
        private Scene
           target_;

        public AccessTo(Scene target,float x,float y,float width,float height,boolean debug)
          {
             super(x,y,width,height);

             target_=target;
             target.backScene_=Scene.this;

             setDebug(debug);
          }

        public AccessTo(Scene target,float x,float y,float width,float height)
          {
             this(target,x,y,width,height,false);
          }

        public AccessTo(Scene target,float x,float y,float size,boolean debug)
          {
             this(target,x,y,size,size,debug);
          }

        public AccessTo(Scene target,float x,float y,float size)
          {
             this(target,x,y,size,size,false);
          }

        @Override
        public void onTouchDown()
          {
             level_.setActualScene(target_);
          }
     }
}
