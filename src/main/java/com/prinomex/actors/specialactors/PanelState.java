package com.prinomex.actors.specialactors;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.utils.Array;

/**
 * A row of states copied from one mould. toCreateMolde runs from the constructor; the panel is
 * right when each state shows the picture its digit of the password names.
 */
public abstract class PanelState extends Group
{
   private RegionState molde_;

   private Array<RegionState> states_=new Array<RegionState>();

   private String
      password_;

   public PanelState()
     {
        toCreateMolde();
     }

   public abstract void toCreateMolde();

   public void onTouch()
     {

     }

   public void setMolde(RegionState molde)
     {
        molde_=molde;
     }

   public void setPassword(String password)
     {
        password_=password;
     }

   /**
    * Touching the state moves it on, then onTouch runs.
    */
   public void addState(float x,float y,int startIndex)
     {
        RegionState state=new RegionState(molde_,x,y,startIndex);

        state.addListener(new InputListener()
          {
             @Override
             public boolean touchDown(InputEvent event,float x,float y,int pointer,int button)
               {
                  onTouch();

                  return true;
               }
          });

        states_.add(state);
        addActor(state);
     }

   public void addState(float x,float y)
     {
        addState(x,y,0);
     }

   public boolean isCorrecto()
     {
        for(int i=0;i<states_.size;i++)
          {
             if(states_.get(i).getIndex()!=password_.charAt(i)-'0')
               {return false;}
          }

        return true;
     }
}
