/*
 * Gives a level's graphics folder: level 3 yields gfx/levels/level3/.
 */
package com.prinomex;

public class Path
{
   public static String getGfxLevelPath(int level)
     {
        return "gfx/levels/level"+level+"/";
     }
}
