package com.prinomex;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Screen;
import com.prinomex.screens.Level_1;
import com.prinomex.screens.Level_2;
import com.prinomex.screens.Level_3;
import com.prinomex.screens.Level_4;
import com.prinomex.screens.Level_5;
import com.prinomex.screens.ScreenHelp;
import com.prinomex.screens.ScreenLevel;
import com.prinomex.screens.ScreenOptions;

public class MyGame extends Game
{
   /**
    * Set by the ScreenLevel constructor; the options and help screens go back to it.
    */
   public static ScreenLevel playingLevel;

   private ScreenOptions screenOptions_;
   private ScreenHelp screenHelp_;

   private boolean
      soundOn_=true;

   /**
    * The screen to show on the next render, so a screen is never changed or disposed from inside
    * its own stage's input handling.
    */
   private Screen
      nextScreen_;

   @Override
   public void create()
     {
        Statics.load();

        screenOptions_=new ScreenOptions(this);
        screenHelp_=new ScreenHelp(this);

        ScreenLevel.numLevel=ScreenLevel.LEVEL1;
        setScreen(newLevel());
     }

   /**
    * Builds the level that numLevel names; building it makes it the playing level.
    */
   private ScreenLevel newLevel()
     {
        switch(ScreenLevel.numLevel)
          {
             case ScreenLevel.LEVEL2:
                return new Level_2(this);
             case ScreenLevel.LEVEL3:
                return new Level_3(this);
             case ScreenLevel.LEVEL4:
                return new Level_4(this);
             case ScreenLevel.LEVEL5:
                return new Level_5(this);
             default:
                return new Level_1(this);
          }
     }

   public void goToNextLevel()
     {
        ScreenLevel.numLevel=ScreenLevel.numLevel%ScreenLevel.LEVEL5+1;

        nextScreen_=newLevel();
     }

   public void restartLevel()
     {
        nextScreen_=newLevel();
     }

   public void options()
     {
        nextScreen_=screenOptions_;
     }

   public void help()
     {
        nextScreen_=screenHelp_;
     }

   public void backToLevel()
     {
        nextScreen_=playingLevel;
     }

   public boolean isSoundOn()
     {
        return soundOn_;
     }

   public void setSoundOn(boolean soundOn)
     {
        soundOn_=soundOn;
     }

   /**
    * A level that is left for good, for the next level or a restart, is disposed with its assets.
    */
   @Override
   public void render()
     {
        if(nextScreen_!=null)
          {
             Screen oldScreen=getScreen();

             setScreen(nextScreen_);
             nextScreen_=null;

             if(oldScreen instanceof ScreenLevel&&oldScreen!=playingLevel)
               {oldScreen.dispose();}
          }

        super.render();
     }
}
