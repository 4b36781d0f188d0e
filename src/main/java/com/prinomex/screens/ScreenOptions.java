/*
 * Shows a sound toggle and the shared Back label. Each click flips the game's sound flag, then
 * rebuilds the label text from that flag, so the text follows the game's state rather than a value
 * kept here.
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
 * Turns the sound on and off, and goes back to the playing level.
 */
public class ScreenOptions extends StageScreen
{
   /**
    * This is a field so that the click listener can rewrite the label's text.
    */
   private Label
      lblSound;

   public ScreenOptions(MyGame game)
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

        lblSound=new Label(getSoundText(),style);
        lblSound.setPosition(460,340);
        lblSound.addListener(new ClickListener()
          {
             @Override
             public void clicked(InputEvent event,float x,float y)
               {
                  game_.setSoundOn(!game_.isSoundOn());

                  // The text is read after the flip, so starting from on, one click shows Sound:
                  // off, as MyGameTest expects.
                  lblSound.setText(getSoundText());
               }
          });

        addActor(lblSound);
        addActor(ScreenHelp.createBackLabel(game_,style));
     }

   private String getSoundText()
     {
        return game_.isSoundOn()?"Sound: on":"Sound: off";
     }
}
