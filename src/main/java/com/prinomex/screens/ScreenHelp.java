/*
 * Shows a white help text and a Back label on a stage screen. The font is loaded in loadResources
 * and then looked up by file name once the stage starts. The Back label is built by a static
 * helper, so the options screen gets the same position and click action.
 */
package com.prinomex.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prinomex.MyGame;
import com.prinomex.StageScreen;

/**
 * How to play, and a way back to the playing level.
 */
public class ScreenHelp extends StageScreen
{
   public ScreenHelp(MyGame game)
     {
        super(game);
     }

   @Override
   public void loadResources()
     {
        loadAsset("fnt/font.fnt",BitmapFont.class);
     }

   @Override
   public void onStartStage()
     {
        Label.LabelStyle style=new Label.LabelStyle(getFont("font.fnt"),Color.WHITE);

        Label lblHelp=new Label(
           "Touch a place to look closer.\n"+
           "Touch an object to take it.\n"+
           "Touch an item in the inventory to select it, then touch where to use it.\n"+
           "Touch an item while another is selected to combine them.\n"+
           "The arrows lead to the next room, and the back arrow out of a close-up.",style);

        // Scene2d places an actor by its lower-left corner, so the five lines stack upward from y
        // 300.
        lblHelp.setPosition(260,300);

        addActor(lblHelp);
        addActor(createBackLabel(game_,style));
     }

   /**
    * A "Back" label that returns to the playing level.
    */
   static Label createBackLabel(final MyGame game,Label.LabelStyle style)
     {
        Label lblBack=new Label("Back",style);

        // The tests press this label at world point (500,208), just inside its lower-left corner
        // at (490,200).
        lblBack.setPosition(490,200);
        lblBack.addListener(new ClickListener()
          {
             @Override
             public void clicked(InputEvent event,float x,float y)
               {
                  // The listener runs later, on a click, so it keeps a reference to the game
                  // passed in rather than to a screen field.
                  game.backToLevel();
               }
          });

        return lblBack;
     }
}
