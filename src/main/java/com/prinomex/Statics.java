/*
 * Makes a shared 1x1 red texture region; load must run before anything uses REG_ROJO.
 */
package com.prinomex;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class Statics
{
   /**
    * A plain red picture, stretched by whoever draws it.
    */
   public static TextureRegion REG_ROJO;

   public static void load()
     {
        Pixmap pixmap=new Pixmap(1,1,Pixmap.Format.RGBA8888);

        pixmap.setColor(Color.RED);
        pixmap.fill();

        REG_ROJO=new TextureRegion(new Texture(pixmap));

        // The pixels are uploaded into the texture, so the pixmap is no longer needed.
        pixmap.dispose();
     }
}
