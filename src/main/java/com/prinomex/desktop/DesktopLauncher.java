/*
 * Opens the game in a 1024 by 600 desktop window titled Escape, the same size that the headless
 * test driver reports.
 */
package com.prinomex.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.prinomex.MyGame;

public class DesktopLauncher
{
   public static void main(String[] args)
     {
        Lwjgl3ApplicationConfiguration config=new Lwjgl3ApplicationConfiguration();

        config.setTitle("Escape");
        config.setWindowedMode(1024,600);

        new Lwjgl3Application(new MyGame(),config);
     }
}
