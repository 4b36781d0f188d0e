/*
 * Base for screens that own a stage on a fit viewport and an asset manager. On the first show, the
 * assets queued by loadResources are loaded at once, onStartStage builds the stage, and
 * loadSecondaryResources queues more that render loads a step per frame. Assets are fetched by
 * path, fonts under fnt/ and sounds under sfx/; dispose frees the stage and the assets.
 */
package com.prinomex;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.viewport.FitViewport;

/**
 * A screen drawn by its own stage over a 1024x600 world, with its own assets.
 */
public abstract class StageScreen implements Screen
{
   protected MyGame game_;

   private Stage stage_;
   private AssetManager assets_;
   private ObjectMap<String,TextureRegion> atlasRegions_;

   private boolean
      started_;

   public StageScreen(MyGame game)
     {
        game_=game;

        stage_=new Stage(new FitViewport(1024,600));
        assets_=new AssetManager();
        atlasRegions_=new ObjectMap<String,TextureRegion>();
     }

   public abstract void loadResources();

   public abstract void onStartStage();

   public void loadSecondaryResources()
     {

     }

   /**
    * The stage is built on the first show only; a later show finds it as it was left.
    */
   @Override
   public void show()
     {
        if(!started_)
          {
             started_=true;

             loadResources();
             // Blocks so that onStartStage can get every asset loadResources queued; getAsset on a
             // path that is not loaded yet would throw.
             assets_.finishLoading();

             onStartStage();

             // Loaded while rendering.
             loadSecondaryResources();
          }

        // Set on every show, since another screen's stage takes the input while that screen is
        // shown.
        Gdx.input.setInputProcessor(stage_);
     }

   @Override
   public void render(float delta)
     {
        // Advances queued loads a little each frame, which is how secondary resources finish.
        assets_.update();

        Gdx.gl.glClearColor(0,0,0,1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        stage_.act(delta);
        stage_.draw();
     }

   @Override
   public void resize(int width,int height)
     {
        // True centres the camera on the 1024x600 world.
        stage_.getViewport().update(width,height,true);
     }

   @Override
   public void pause()
     {

     }

   @Override
   public void resume()
     {

     }

   @Override
   public void hide()
     {

     }

   @Override
   public void dispose()
     {
        stage_.dispose();
        assets_.dispose();
     }

   public <T> void loadAsset(String path,Class<T> type)
     {
        assets_.load(path,type);
     }

   public <T> T getAsset(String path,Class<T> type)
     {
        return assets_.get(path,type);
     }

   public void addAtlasRegions(TextureAtlas atlas)
     {
        // A later region with the same name replaces an earlier one.
        for(TextureAtlas.AtlasRegion region:atlas.getRegions())
          {atlasRegions_.put(region.name,region);}
     }

   public TextureRegion getAtlasRegion(String name)
     {
        return atlasRegions_.get(name);
     }

   public void addActor(Actor actor)
     {
        stage_.addActor(actor);
     }

   public BitmapFont getFont(String name)
     {
        return getAsset("fnt/"+name,BitmapFont.class);
     }

   public void playSound(String name)
     {
        playSound(name,1);
     }

   public void playSound(String name,float volume)
     {
        // Nothing plays while sound is off; the sound must already be loaded under sfx/.
        if(game_.isSoundOn())
          {getAsset("sfx/"+name,Sound.class).play(volume);}
     }
}
