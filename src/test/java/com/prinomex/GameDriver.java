package com.prinomex;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.prinomex.actors.Item;
import com.prinomex.actors.Scene;
import com.prinomex.screens.ScreenLevel;
import java.lang.reflect.Field;

/**
 * Runs the game headless as the launcher starts it, with a fixed time step, and touches the
 * world as a player would, through the input processor that the shown screen set.
 */
public class GameDriver
{
   static final float
      STEP=1/60f;

   private static boolean
      started;

   public final MyGame game=new MyGame();

   public GameDriver()
     {
        if(!started)
          {
             started=true;

             HeadlessApplicationConfiguration config=new HeadlessApplicationConfiguration();
             config.updatesPerSecond=-1;
             new HeadlessApplication(new ApplicationAdapter(){},config);
          }

        Gdx.gl=Gdx.gl20=GL20Stub.create();
        Gdx.graphics=new MockGraphics()
          {
             @Override
             public float getDeltaTime() {return STEP;}

             @Override
             public int getWidth() {return 1024;}

             @Override
             public int getHeight() {return 600;}
          };
        Gdx.input=new MockInput()
          {
             InputProcessor processor;

             @Override
             public void setInputProcessor(InputProcessor inputProcessor) {processor=inputProcessor;}

             @Override
             public InputProcessor getInputProcessor() {return processor;}
          };

        game.create();
        step(0.1f);
     }

   /** Lets time pass. */
   public GameDriver step(float seconds)
     {
        for(float t=0;t<seconds;t+=STEP)
          {game.render();}

        return this;
     }

   /** Touches down and up at a world point, then lets a second pass. */
   public GameDriver touch(float x,float y)
     {
        return tap(x,y).step(1);
     }

   /** Touches down and up at a world point, letting only one frame pass. */
   public GameDriver tap(float x,float y)
     {
        InputProcessor input=Gdx.input.getInputProcessor();

        input.touchDown((int)x,(int)(600-y),0,0);
        input.touchUp((int)x,(int)(600-y),0,0);

        return step(STEP);
     }

   /** Touches n times at a world point. */
   public GameDriver touch(float x,float y,int n)
     {
        for(int i=0;i<n;i++)
          {tap(x,y);}

        return step(1);
     }

   /** One drag through the world points, pressed at the first and released at the last. */
   public GameDriver drag(float... points)
     {
        InputProcessor input=Gdx.input.getInputProcessor();

        input.touchDown((int)points[0],(int)(600-points[1]),0,0);
        for(int i=2;i<points.length;i+=2)
          {input.touchDragged((int)points[i],(int)(600-points[i+1]),0);}
        input.touchUp((int)points[points.length-2],(int)(600-points[points.length-1]),0,0);

        return step(1);
     }

   /** Touches the item in its inventory slot. */
   public GameDriver select(Item item)
     {
        ScreenLevel level=level();

        return touch(level.getInventory().getPosX()+32,level.getInventory().getPosY(item.getInventoryIndex())+32);
     }

   public ScreenLevel level()
     {
        return MyGame.playingLevel;
     }

   public Scene scene()
     {
        return level().getActualScene();
     }

   /** Shows level n the way the game moves to it, from the level before. */
   public GameDriver startLevel(int n)
     {
        ScreenLevel.numLevel=n-1;
        game.goToNextLevel();

        return step(0.1f);
     }

   /** A field of the playing level, such as an item, by its name. */
   @SuppressWarnings("unchecked")
   public <T> T field(String name)
     {
        try
          {
             Field field=level().getClass().getDeclaredField(name);

             field.setAccessible(true);

             return (T)field.get(level());
          }
        catch(ReflectiveOperationException e)
          {throw new IllegalArgumentException(name,e);}
     }

   public Item item(String name)
     {
        return field(name);
     }
}
