/*
 * Base screen for a playable level. It queues shared frame, button and sound assets before the
 * subclass's own, then builds the stage in a fixed order: control buttons, the level's scenes and
 * items, the frame, the buttons raised above the frame, and finally the inventory. Scenes are
 * linked left, right and back, and setActualScene moves between them with a short transition,
 * showing only the arrow buttons whose link exists. Item calls are forwarded to the Inventory
 * actor this class creates, and numLevel is a static shared by every level instance.
 */
package com.prinomex.screens;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.prinomex.MyGame;
import com.prinomex.Path;
import com.prinomex.StageScreen;
import com.prinomex.actions.HideIn;
import com.prinomex.actions.MoveItemToInventory;
import com.prinomex.actions.ShowIn;
import com.prinomex.actions.TransitionToActor;
import com.prinomex.actors.Inventory;
import com.prinomex.actors.Item;
import com.prinomex.actors.RegionActor;
import com.prinomex.actors.Scene;
import com.prinomex.actors.specialactors.FloatingButton;

public abstract class ScreenLevel extends StageScreen

{
   public static final int
      LEVEL1=1,
      LEVEL2=2,
      LEVEL3=3,
      LEVEL4=4,
      LEVEL5=5;

   /**
    * Holds the four frame sides so they are added to the stage as one actor.
    */
   private Group grpMarco;

   private Inventory inventory;
   private FloatingButton
      fbtnLeftButton,
      fbtnRightButton,
      fbtnBackButton,
      fbtnHelpButton,
      fbtnOptionButton;

   /**
    * rSimboloOn fades in and out forever on top of rSimboloOff, which stays shown.
    */
   RegionActor
      rSimboloOn,
      rSimboloOff;

   /**
    * Null until the first setActualScene call; the navigation and item methods read it without a
    * null check, so a scene must be set first.
    */
   private Scene
      actualScene_;

   /**
    * True while a scene transition runs; setActualScene ignores every request while it is set, so
    * quick clicks cannot start overlapping transitions.
    */
   private boolean
      inTransitionScene;

   /**
    * Static, so it is shared by all level instances; getLvlTexture builds paths from it, so it
    * must hold this level's number before textures are requested.
    */
   public static int
      numLevel;

   public ScreenLevel(MyGame game)
     {
        super(game);

        // Registers this screen as the level being played, so other code reaches it through
        // MyGame.
        MyGame.playingLevel=this;
     }

   public interface CreatingLevel
     {
        void addScenes();

        void linkScenes();

        void addItems();
     }

   public abstract void loadLevelResources();

   /**
    * The two atlases queued here are read back under the same paths in onStartStage, so the paths
    * must match.
    */
   @Override
   public void loadResources()
     {System.out.println(222);
        loadAsset("gfx/levels/frame.atlas",TextureAtlas.class);

        loadAsset("gfx/levels/levelButtons.atlas",TextureAtlas.class);

        loadAsset("sfx/nivel.mp3",Sound.class);

        loadLevelResources();
     }

   /**
    * Empty by default; subclasses override it when they have assets to load later.
    */
   public void loadLevelSecondaryResources()
     {

     }

   @Override
   public void loadSecondaryResources()
     {
        loadLevelSecondaryResources();
     }

   public abstract void createLevel();

   /**
    * Atlas regions must be registered before any getAtlasRegion call. The buttons exist before
    * createLevel, because a scene set there updates their visibility. The frame is added after the
    * level so it draws over the scenes, the buttons are then raised above the frame, and the
    * inventory, added last, draws on top of everything.
    */
   @Override
   public void onStartStage()
     {
        addAtlasRegions(getAsset("gfx/levels/levelButtons.atlas",TextureAtlas.class));
        addAtlasRegions(getAsset("gfx/levels/frame.atlas",TextureAtlas.class));

        addControlButtons();

        createLevel();

        addLevelFrame();

        moverBotonesAdelante();
        addInventory();

        inTransitionScene=false;
     }

   private void addLevelFrame()
     {
        // The left and bottom sides sit at the origin, the right side at x 868 and the top side at
        // y 566.
        RegionActor
           ladoIzq=new RegionActor(getAtlasRegion("ladoIzq"),0,0),
           ladoDer=new RegionActor(getAtlasRegion("ladoDer"),868,0),
           ladoSup=new RegionActor(getAtlasRegion("ladoSup"),0,566),
           ladoInf=new RegionActor(getAtlasRegion("ladoInf"),0,0);

        grpMarco=new Group();

        grpMarco.addActor(ladoDer);
        grpMarco.addActor(ladoInf);
        grpMarco.addActor(ladoIzq);
        grpMarco.addActor(ladoSup);

        addActor(grpMarco);
     }

   public void addInventory()
     {
        inventory=new Inventory(this);

        addActor(inventory);
     }

   /**
    * Later toFront calls end higher, so rSimboloOn ends topmost, just above rSimboloOff.
    */
   private void moverBotonesAdelante()
     {
        fbtnBackButton.toFront();
        fbtnRightButton.toFront();
        fbtnLeftButton.toFront();
        fbtnOptionButton.toFront();
        fbtnOptionButton.toFront();
        fbtnHelpButton.toFront();
        rSimboloOff.toFront();
        rSimboloOn.toFront();
     }

   private void addControlButtons()
     {
        // The left and back buttons share the same image and position, 130,160;
        // getChangeSceneButtons decides which of them is visible.
        fbtnLeftButton=new FloatingButton(getAtlasRegion("leftButton"),130,160)
                          {
                             @Override
                             public void onReleaseButton()
                               {
                                  toLeftScene();
                               }
                          };

        fbtnRightButton=new FloatingButton(getAtlasRegion("rightButton"),807,160)
                           {
                              @Override
                              public void onReleaseButton()
                                {
                                   toRightScene();
                                }
                           };

        fbtnBackButton=new FloatingButton(getAtlasRegion("leftButton"),130,160)
                          {
                             @Override
                             public void onReleaseButton()
                               {
                                  toBackScene();
                               }
                          };

        fbtnOptionButton=new FloatingButton(getAtlasRegion("optionButton"),807,505)
                            {
                               @Override
                               public void onReleaseButton()
                                 {
                                    game_.options();
                                 }
                            };

        fbtnHelpButton=new FloatingButton(getAtlasRegion("helpButton"),130,505)
                          {
                             @Override
                             public void onReleaseButton()
                               {
                                  game_.help();
                               }
                          };

        rSimboloOff=new RegionActor(getAtlasRegion("simboloOff"),465,114);
        rSimboloOn=new RegionActor(getAtlasRegion("simboloOn"),465,111);

        // 1.5 s of ShowIn followed by 1.5 s of HideIn; wrapped in forever, this gives a 3 s
        // repeating blink.
        SequenceAction
           transicion=new SequenceAction(new ShowIn(1.5f),new HideIn(1.5f));

        rSimboloOn.addAction(Actions.forever(transicion));

        addActor(fbtnLeftButton);
        addActor(fbtnRightButton);
        addActor(fbtnBackButton);
        addActor(fbtnOptionButton);
        addActor(fbtnHelpButton);
        addActor(rSimboloOff);
        addActor(rSimboloOn);
     }

   /**
    * Scenes start hidden; only setActualScene makes one visible.
    */
   public void addScene(Scene scene)
     {
        addActor(scene);

        scene.setVisible(false);
     }

   /**
    * Items also start hidden until level code shows them.
    */
   public void addItem(Item item)
     {
        addActor(item);

        item.setVisible(false);
     }

   /**
    * The first call only shows the scene. Later calls add a 0.1 s TransitionToActor to the
    * outgoing scene: its onStart sets the flag and calls onEnterScene, and its onFinish clears the
    * flag and calls onExitScene. actualScene_ and the button visibility change at once, not when
    * the transition ends.
    */
   public void setActualScene(final Scene enterScene)
     {
        if(!inTransitionScene)
          {
             if(actualScene_!=null)
               {
                  final Scene exitScene=actualScene_;

                  final float
                     timeTransition=0.1f;

                  exitScene.addAction(
                     new TransitionToActor(timeTransition,enterScene)
                        {
                           @Override
                           public void onStart()
                             {
                                inTransitionScene=true;

                                enterScene.onEnterScene();
                             }

                           @Override
                           public void onFinish()
                             {
                                inTransitionScene=false;
                                exitScene.onExitScene();
                             }
                        });
               }
             else
               {
                  enterScene.setVisible(true);
               }

             actualScene_=enterScene;

             getChangeSceneButtons();
          }
     }

   /**
    * Each button is shown only when the current scene has that link.
    */
   private void getChangeSceneButtons()
     {
        fbtnLeftButton.setVisible(actualScene_.getLeftScene()!=null);

        fbtnRightButton.setVisible(actualScene_.getRightScene()!=null);

        fbtnBackButton.setVisible(actualScene_.getBackScene()!=null);
     }

   /**
    * Does nothing when there is no right link; the left and back versions below work the same way.
    */
   public void toRightScene()
     {
        if(actualScene_.getRightScene()!=null)
          {setActualScene(actualScene_.getRightScene());}
     }

   public void toLeftScene()
     {
        if(actualScene_.getLeftScene()!=null)
          {setActualScene(actualScene_.getLeftScene());}
     }

   public void toBackScene()
     {
        if(actualScene_.getBackScene()!=null)
          {setActualScene(actualScene_.getBackScene());}
     }

   /**
    * Joins the level folder from Path for numLevel with localName, for example getGfxLevelPath(2)
    * followed by "door.png".
    */
   public Texture getLvlTexture(String localName)
     {
        return(getAsset(Path.getGfxLevelPath(numLevel)+localName,Texture.class));
     }

   public Inventory getInventory()
     {
        return inventory;
     }

   public Scene getActualScene()
     {
        return actualScene_;
     }

   /**
    * When the inventory is full, nothing happens and false is returned. Otherwise the item is
    * animated toward the inventory's x and the y of its first free slot. The item is not stored
    * here; addItemToInventory does that.
    */
   public boolean moveItemToInventory(Item item)
     {
        int
           firstFreeIndex;

        float
           posFinalX,
           posFinalY;

        boolean
           fitsIn=false;

        if(!inventory.isFull())
          {
             firstFreeIndex=inventory.getFirstFreeIndex();

             posFinalX=inventory.getPosX();
             posFinalY=inventory.getPosY(firstFreeIndex);

             item.addAction(new MoveItemToInventory(posFinalX,posFinalY));

             fitsIn=true;
          }

        return fitsIn;
     }

   /**
    * Puts the item in the first free slot the inventory reports.
    */
   public void addItemToInventory(final Item item)
     {
        addItemToInventory(item,inventory.getFirstFreeIndex());
     }

   public void addItemToInventory(final Item item,int index)
     {
        inventory.addItem(item,index);
     }

   /**
    * The item is deselected before removal, so no removed item stays selected.
    */
   public void removeItemFromInventory(Item item)
     {
        inventory.deselectItem(item);
        inventory.removeItem(item);
     }

   public void selectItem(Item item)
     {
        inventory.selectItem(item);
     }

   public void deselectItem(Item item)
     {
        inventory.deselectItem(item);
     }

   boolean isInventoryFull()
     {
        return inventory.isFull();
     }

   /**
    * Added to the current scene's group, so the item shows and hides with that scene.
    */
   public void addItemToActualScene(Item item0)
     {
        actualScene_.addActor(item0);
     }

   /**
    * Plays the level sound at half volume only when sound is on, then lets the game advance.
    */
   public void goToNextLevel()
     {
        if(game_.isSoundOn()){playSound("nivel.mp3",0.5f);}

        game_.goToNextLevel();
     }

   public int getNumLevel()
     {
        return numLevel;
     }
}
