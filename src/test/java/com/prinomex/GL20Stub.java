package com.prinomex;

import com.badlogic.gdx.graphics.GL20;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

/**
 * A GL20 stand-in for headless tests: every call does nothing, and shaders and programs report
 * themselves compiled and linked, so SpriteBatch and Stage can be built.
 */
final class GL20Stub
{
   static GL20 create()
     {
        return (GL20)Proxy.newProxyInstance(GL20.class.getClassLoader(),new Class<?>[]{GL20.class},(proxy,method,args)->
          {
             String name=method.getName();

             if((name.equals("glGetShaderiv")||name.equals("glGetProgramiv"))&&args[2] instanceof IntBuffer)
               {
                  int status=(int)args[1];

                  ((IntBuffer)args[2]).put(0,status==GL20.GL_COMPILE_STATUS||status==GL20.GL_LINK_STATUS?1:0);
               }

             Class<?> type=method.getReturnType();

             if(type==int.class)
               {return 1;}
             if(type==boolean.class)
               {return false;}
             if(type==String.class)
               {return "";}
             if(type==float.class)
               {return 0f;}

             return null;
          });
     }
}
