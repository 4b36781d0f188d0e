package com.prinomex.actors.specialactors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;

/**
 * A code pad: a row of digits, each counted up by touch. toCreatePassword runs from the
 * constructor and adds the digits.
 */
public abstract class Password extends Group
{
   private Label.LabelStyle style_;

   private float
      scale_;

   private Array<Code> codes_=new Array<Code>();

   public Password(Label.LabelStyle style,float scale)
     {
        style_=style;
        scale_=scale;

        toCreatePassword();
     }

   public Password(Label.LabelStyle style)
     {
        this(style,1);
     }

   public abstract void toCreatePassword();

   public void onChangeCode()
     {

     }

   public void addCodeToPass(Code code)
     {
        codes_.add(code);

        addActor(code);
     }

   /**
    * The digits, in the order they were added, read the string.
    */
   public boolean isPassword(String password)
     {
        StringBuilder digits=new StringBuilder();

        for(Code code:codes_)
          {digits.append(code.digit_);}

        return digits.toString().equals(password);
     }

   /**
    * The colour shows on the digits.
    */
   @Override
   public void setColor(Color color)
     {
        super.setColor(color);

        for(Code code:codes_)
          {code.setColor(color);}
     }

   /**
    * One digit, from 0; a touch counts it up, from 9 back to 0, then calls onChangeCode.
    */
   public class Code extends Label
     {
        private int
           digit_;

        public Code(float x,float y)
          {
             super("0",style_);

             setFontScale(scale_);
             setBounds(x,y,getPrefWidth(),getPrefHeight());

             addListener(new InputListener()
               {
                  @Override
                  public boolean touchDown(InputEvent event,float x,float y,int pointer,int button)
                    {
                       digit_=(digit_+1)%10;
                       setText(String.valueOf(digit_));

                       onChangeCode();

                       return true;
                    }
               });
          }
     }
}
