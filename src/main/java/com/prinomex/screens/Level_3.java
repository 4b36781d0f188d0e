/*
 * Builds one escape-room level out of linked still scenes. It loads the level's textures, font and
 * item atlas, creates seven inventory items and defines fifteen scenes as anonymous Scene
 * subclasses. It then wires navigation between the scenes and opens on the main room. Scenes pass
 * progress to one another through six boolean flags on the level: an action in one scene sets a
 * flag, and another scene reads it in onEnterScene to reveal an opened container, a catchable
 * region or the exit. createLevel fixes the order of calls (atlas, items, scenes, links), because
 * each step reads fields that the step before it assigned.
 */
package com.prinomex.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;
import com.prinomex.MyGame;
import com.prinomex.actions.MoveItemFromInventory;
import com.prinomex.actions.MoveReturningItem;
import com.prinomex.actions.ShowIn;
import com.prinomex.actors.Item;
import com.prinomex.actors.RegionActor;
import com.prinomex.actors.Scene;
import com.prinomex.actors.specialactors.ActionButton;
import com.prinomex.actors.specialactors.PanelState;
import com.prinomex.actors.specialactors.Password;
import com.prinomex.actors.specialactors.RegionState;

/**
 * Acts as both the screen and its own level builder. Through ScreenLevel.CreatingLevel it supplies
 * the resource, item, scene and link steps that createLevel runs in sequence.
 */
public class Level_3 extends ScreenLevel implements ScreenLevel.CreatingLevel {

    /**
     * Every scene in the level, kept as fields so that scene callbacks and linkScenes can refer to
     * scenes built later in addScenes. For example, scnCajaCruz links to scnCajaLeft, which is
     * assigned after it.
     */
    private Scene scnAcido, scnBotellas, scnCajaArriba, scnCajaCodigo, scnCajaCruz, 
            scnCajaLeft, scnCajaPiso, scnCajaRigth, scnLlave1, scnNavaja, 
            scnPeriodico, scnPrincipal, scnPuerta, scnRopero, scnSecundaria;

    /**
     * Cross-scene progress flags, set by a puzzle in one scene and read by another scene's
     * onEnterScene. isSilla, isPiso, isPassSalida and isExit stay true once set. isLeft and
     * isRigth are reset to false by scnCajaCruz after it opens the matching box, so that reveal
     * runs only once.
     */
    private boolean isSilla, isRigth, isPiso, isPassSalida, isLeft, isExit;

    /**
     * Inventory items shared by the scenes. Each becomes collectable only after some scene gives
     * it a region to catch, and scene buttons test isSelected on it before reacting.
     */
    private Item itemAcido, itemCamara, itemLlave, itemLlave1, itemMartillo, 
    itemNavaja, itemSilla;

    public Level_3(MyGame game){
        super(game);
    }

    /**
     * Queues every asset the level uses. Any texture later fetched through getLvlTexture, and the
     * font fetched through getFont, must appear in this list.
     */
    @Override
    public void loadLevelResources(){
        // Full-screen backgrounds, one for each Scene built in addScenes.
        loadAsset("gfx/levels/level3/scnAcido.jpg", Texture.class);
        loadAsset("gfx/levels/level3/scnBotellas.jpg", Texture.class);
        loadAsset("gfx/levels/level3/scnCajaArriba.jpg", Texture.class);
        loadAsset("gfx/levels/level3/scnCajaCodigo.jpg", Texture.class);
        loadAsset("gfx/levels/level3/scnCajaCruz.jpg", Texture.class);
        loadAsset("gfx/levels/level3/scnCajaLeft.jpg", Texture.class);
        loadAsset("gfx/levels/level3/scnCajaRigth.jpg", Texture.class);
        loadAsset("gfx/levels/level3/scnCajaPiso.jpg", Texture.class);
        loadAsset("gfx/levels/level3/scnLlave1.jpg", Texture.class);
        loadAsset("gfx/levels/level3/scnNavaja.jpg", Texture.class);
        loadAsset("gfx/levels/level3/scnPeriodico.jpg", Texture.class);
        loadAsset("gfx/levels/level3/scnPrincipal.jpg", Texture.class);
        loadAsset("gfx/levels/level3/scnPuerta.jpg", Texture.class);
        loadAsset("gfx/levels/level3/scnRopero.jpg", Texture.class);
        loadAsset("gfx/levels/level3/scnSecundaria.jpg", Texture.class);
        
        // Overlay images that scenes reveal as puzzles progress. The four colour PNGs at the end
        // make up the states of the colour panel in scnCajaRigth.
        loadAsset("gfx/levels/level3/regAcidoDetras.jpg", Texture.class);
        loadAsset("gfx/levels/level3/regCajaPisoAbierto.jpg", Texture.class);
        loadAsset("gfx/levels/level3/regCamaraVacia.jpg", Texture.class);
        loadAsset("gfx/levels/level3/regGabineteAbierto.jpg", Texture.class);
        loadAsset("gfx/levels/level3/regLeftAbierta.jpg", Texture.class);
        loadAsset("gfx/levels/level3/regLlavePuestaAcido.jpg", Texture.class);
        loadAsset("gfx/levels/level3/regLlaveSalida.jpg", Texture.class);
        loadAsset("gfx/levels/level3/regLlave1.png", Texture.class);
        loadAsset("gfx/levels/level3/regLlave1Abierta.jpg", Texture.class);
        loadAsset("gfx/levels/level3/regLlave1Cerrada.jpg", Texture.class);
        loadAsset("gfx/levels/level3/regPeriodicoSangre.jpg", Texture.class);
        loadAsset("gfx/levels/level3/regRoperoAbierto.jpg", Texture.class);
        loadAsset("gfx/levels/level3/regRigthAbierta.jpg", Texture.class);
        loadAsset("gfx/levels/level3/regSalida.jpg", Texture.class);
        loadAsset("gfx/levels/level3/regSilla.png", Texture.class);
        loadAsset("gfx/levels/level3/regSillaPuesta.jpg", Texture.class);
        loadAsset("gfx/levels/level3/regVisionNocturna.jpg", Texture.class);
        loadAsset("gfx/levels/level3/regBlue.png", Texture.class);
        loadAsset("gfx/levels/level3/regGreen.png", Texture.class);
        loadAsset("gfx/levels/level3/regPurple.png", Texture.class);
        loadAsset("gfx/levels/level3/regRed.png", Texture.class);
        
        // Images of the spots where an item lies, each passed to setRegionToCatch for the matching
        // item.
        loadAsset("gfx/levels/level3/catchAcido.jpg", Texture.class);
        loadAsset("gfx/levels/level3/catchCamara.jpg", Texture.class);
        loadAsset("gfx/levels/level3/catchLlave.jpg", Texture.class);
        loadAsset("gfx/levels/level3/catchMartillo.jpg", Texture.class);
        loadAsset("gfx/levels/level3/catchNavaja.jpg", Texture.class);
        loadAsset("gfx/levels/level3/catchSilla.jpg", Texture.class);
        
        // Font used by the two code-entry Password widgets. The atlas holds the item icons that
        // addItems takes by region name.
        loadAsset("fnt/Code.fnt", BitmapFont.class);
        loadAsset("gfx/levels/level3/items.atlas", TextureAtlas.class);
    }
    
    /**
     * Resets the level state and builds everything in dependency order. The atlas regions must
     * exist before getAtlasRegion runs in addItems, and the items must be assigned before scene
     * code reads them. The scenes must all exist before linkScenes builds AccessTo links that
     * point at them.
     */
    @Override
    public void createLevel(){
        
        // Cleared on every build, so a rebuilt level starts with every box closed and the exit
        // hidden, even if the flags were set in an earlier run.
        isSilla       = false;
        isRigth       = false;
        isPiso        = false;
        isPassSalida  = false;
        isLeft        = false;
        isExit        = false;
        
        addAtlasRegions(getAsset("gfx/levels/level3/items.atlas", TextureAtlas.class));

        addItems();
        addScenes();
        linkScenes();
        // The player starts in the main room. The other scenes are reached through AccessTo links
        // or the left/right neighbours set in linkToScenes.
        setActualScene(scnPrincipal);
    }
    
    /**
     * Creates the seven items from atlas regions named like their fields and registers each one
     * with the level. Creating an item does not let the player pick it up; a scene must first call
     * setRegionToCatch for it.
     */
    @Override
    public void addItems(){
        
        itemAcido    = new Item(this, getAtlasRegion("itemAcido"));
        itemCamara   = new Item(this, getAtlasRegion("itemCamara"));
        itemLlave    = new Item(this, getAtlasRegion("itemLlave"));
        itemLlave1   = new Item(this, getAtlasRegion("itemLlave1"));
        itemMartillo = new Item(this, getAtlasRegion("itemMartillo"));
        itemNavaja   = new Item(this, getAtlasRegion("itemNavaja"));
        itemSilla    = new Item(this, getAtlasRegion("itemSilla"));
        
        addItem(itemAcido);
        addItem(itemCamara);
        addItem(itemLlave);
        addItem(itemLlave1);
        addItem(itemMartillo);
        addItem(itemNavaja);
        addItem(itemSilla);
        
    }
    
    /**
     * Defines all fifteen scenes. Each override of onCreateScene builds that scene's actors,
     * onEnterScene syncs the visible state with the level flags, and linkToScenes adds the
     * navigation hotspots. Only four scenes override linkToScenes, and linkScenes calls exactly
     * those four.
     */
    @Override
    public void addScenes(){

        // Cabinet view, worked in two steps. Placing itemLlave1 swaps the key button for an open
        // button, and opening the cabinet reveals the acid and makes itemAcido catchable.
        scnAcido = new Scene(this, getLvlTexture("scnAcido.jpg")){

            RegionActor catchAcido, regGabineteAbierto, regLlavePuestaAcido;
            ActionButton btnAbrir, btnPonerLlave;

            @Override
            public void onCreateScene(){
                
                catchAcido = new RegionActor(getLvlTexture("catchAcido.jpg"), 488, 276, false);
                regGabineteAbierto = new RegionActor(getLvlTexture("regGabineteAbierto.jpg"), 127, 157, false);
                regLlavePuestaAcido = new RegionActor(getLvlTexture("regLlavePuestaAcido.jpg"), 476, 319, false);
                
                // The key button and btnAbrir share the same position and size. The key button is
                // removed once the key arrives, and btnAbrir is made visible, so that one spot
                // takes the next action.
                btnPonerLlave = new ActionButton(410, 250, 160){
                    @Override
                    public void onTouchDown(){
                        // The tap does nothing unless the key is the selected inventory item. The
                        // rest of the step runs only in onArrival, after MoveItemFromInventory has
                        // finished its animation at the given point.
                        if(itemLlave1.isSelected()){
                            itemLlave1.addAction(new MoveItemFromInventory(490, 330){
                                @Override
                                public void onArrival(){
                                    regLlavePuestaAcido.addAction(new ShowIn(.3f));
                                    btnPonerLlave.remove();
                                    btnAbrir.setVisible(true);
                                }
                            });
                        }
                    }
                };
                
                btnAbrir = new ActionButton(410, 250, 160){
                    @Override
                    public void onTouchDown(){
                        regGabineteAbierto.addAction(new ShowIn(.3f));
                        catchAcido.addAction(new ShowIn(.3f));
                        itemAcido.setRegionToCatch(catchAcido);
                    }
                };
                // Hidden until the key has been placed. btnAbrir is never removed, so later taps
                // repeat the reveal.
                btnAbrir.setVisible(false);
                
                addActor(regLlavePuestaAcido);
                addActor(btnPonerLlave);
                addActor(btnAbrir);
                addActor(regGabineteAbierto);
                addActor(catchAcido);
            }
        };
        
        // Plain view with no actors of its own; it is reached from scnSecundaria.
        scnBotellas = new Scene(this, getLvlTexture("scnBotellas.jpg"));
        
        // Box with a left and a right door, each unlocked in its own sub-scene. The doors open
        // here on the next entry after the matching flag was set by scnCajaLeft or scnCajaRigth.
        scnCajaCruz = new Scene(this, getLvlTexture("scnCajaCruz.jpg")){

            RegionActor catchLlave, catchMartillo, regLeftAbierta, regRigthAbierta;
            AccessTo acsCajaLeft, acsCajaRigth;
            
            @Override
            public void onCreateScene(){
                
                catchLlave = new RegionActor(getLvlTexture("catchLlave.jpg"), 342, 290, false);
                catchMartillo = new RegionActor(getLvlTexture("catchMartillo.jpg"), 520, 180, false);
                regLeftAbierta = new RegionActor(getLvlTexture("regLeftAbierta.jpg"), 132, 157, false);
                regRigthAbierta = new RegionActor(getLvlTexture("regRigthAbierta.jpg"), 496, 159, false);
                
                addActor(regLeftAbierta);
                addActor(regRigthAbierta);
                addActor(catchLlave);
                addActor(catchMartillo);
            }
            
            @Override
            public void onEnterScene(){
                
                // Runs once after the left code is right. It shows the opened door, makes
                // itemLlave catchable and removes the link into the code view, then clears isLeft
                // so later entries skip this block. Because linkScenes runs this scene's
                // linkToScenes, acsCajaLeft exists before any entry.
                if(isLeft){
                    regLeftAbierta.setVisible(true);
                    catchLlave.setVisible(true);
                    itemLlave.setRegionToCatch(catchLlave);
                    acsCajaLeft.remove();
                    isLeft = false;
                }
                
                // Same one-time reveal for the right door, set by the colour panel, which here
                // yields the hammer.
                if(isRigth){
                    regRigthAbierta.setVisible(true);
                    catchMartillo.setVisible(true);
                    itemMartillo.setRegionToCatch(catchMartillo);
                    acsCajaRigth.remove();
                    isRigth = false;
                }
            }
            
            // The two AccessTo hotspots are kept in fields so that onEnterScene can remove each
            // one after its door is open.
            @Override
            public void linkToScenes(){
                acsCajaLeft  = new AccessTo(scnCajaLeft, 264, 288, 155, false);
                acsCajaRigth = new AccessTo(scnCajaRigth, 564, 288, 155, false);
                
                addActor(acsCajaLeft);
                addActor(acsCajaRigth);
            }
        };
        
        // Box that is broken open with the hammer. Breaking it reveals the camera and sets
        // isPassSalida, which is the flag that shows the left box's code wheels.
        scnCajaArriba = new Scene(this, getLvlTexture("scnCajaArriba.jpg")){

            ActionButton btnRomper;
            RegionActor catchCamara, regCamaraVacia;
            
            @Override
            public void onCreateScene(){
                
                catchCamara = new RegionActor(getLvlTexture("catchCamara.jpg"), 342, 221, false);
                regCamaraVacia = new RegionActor(getLvlTexture("regCamaraVacia.jpg"), 342, 221, false);
                
                // Only reacts while the hammer is selected. The button is removed on arrival, so
                // the box cannot be broken twice.
                btnRomper = new ActionButton(420, 250, 200){
                    @Override
                    public void onTouchDown(){
                        if(itemMartillo.isSelected()){
                            itemMartillo.addAction(new MoveItemFromInventory(520, 350){
                                @Override
                                public void onArrival(){
                                    regCamaraVacia.addAction(new ShowIn(.25f));
                                    catchCamara.addAction(new ShowIn(.25f));
                                    itemCamara.setRegionToCatch(catchCamara);
                                    btnRomper.remove();
                                    isPassSalida = true;
                                }
                            });
                        }
                    }
                };
                
                addActor(regCamaraVacia);
                addActor(catchCamara);
                addActor(btnRomper);
            }
        };
        
        // Floor box's code lock. It holds four code wheels, and each change to them re-checks the
        // full code.
        scnCajaCodigo = new Scene(this, getLvlTexture("scnCajaCodigo.jpg")){

            Password passPiso;
            Label.LabelStyle styPiso;
            
            @Override
            public void onCreateScene(){
                
                styPiso = new Label.LabelStyle(getFont("Code.fnt"), Color.WHITE);
                passPiso = new Password(styPiso, 1f){
                    
                    Code code1, code2, code3, code4;
                    
                    @Override
                    public void toCreatePassword(){
                        code1 = new Code(190, 330);
                        code2 = new Code(395, 330);
                        code3 = new Code(585, 330);
                        code4 = new Code(770, 330);
                        addCodeToPass(code1);
                        addCodeToPass(code2);
                        addCodeToPass(code3);
                        addCodeToPass(code4);
                    }
                    
                    @Override
                    public void onChangeCode(){
                        // isPiso follows the current combination, so it becomes false again if a
                        // wheel is moved off the correct code. scnCajaPiso reads it only when
                        // entered.
                        isPiso = isPassword("7913");
                    }
                };
                
                addActor(passPiso);
            }
        };
        
        // Left box's code lock. The same four-wheel Password shape as the floor lock, but in blue
        // text and with its own code.
        scnCajaLeft = new Scene(this, getLvlTexture("scnCajaLeft.jpg")){

            Password passLeft;
            Label.LabelStyle styLeft;
            
            @Override
            public void onCreateScene(){
                
                styLeft = new Label.LabelStyle(getFont("Code.fnt"), Color.BLUE);
                passLeft = new Password(styLeft, 1f){
                    Code code1, code2, code3, code4;
                    @Override
                    public void toCreatePassword(){
                        code1 = new Code(363, 345);
                        code2 = new Code(440, 345);
                        code3 = new Code(515, 345);
                        code4 = new Code(593, 345);
                        addCodeToPass(code1);
                        addCodeToPass(code2);
                        addCodeToPass(code3);
                        addCodeToPass(code4);
                    }
                    
                    @Override
                    public void onChangeCode(){
                        // Sets isLeft for scnCajaCruz. Once that scene has used the flag it resets
                        // it and removes the link here, so this lock is not reached again.
                        isLeft = isPassword("4738");
                    }
                };
                
                addActor(passLeft);
            }
            
            // The wheels can only be seen after the camera box has been broken (isPassSalida).
            // Before that, the view shows only its background.
            @Override
            public void onEnterScene(){
                passLeft.setVisible(isPassSalida);
            }
        };
        
        // Right box's colour panel. Each touch re-checks whether every slot shows the colour that
        // makes up the expected pattern, and the result is stored in isRigth.
        scnCajaRigth = new Scene(this, getLvlTexture("scnCajaRigth.jpg")){

            PanelState panel;
            
            @Override
            public void onCreateScene(){
                
                panel = new PanelState(){
                    
                    @Override
                    public void toCreateMolde(){
                        // Builds the template of selectable looks from the colour PNGs at 200,200.
                        // It is then given to four slots through addState at their screen
                        // positions, and the correct combination is set with setPassword.
                        RegionState temp = new RegionState(getLvlTexture("regBlue.png"), 200, 200);
                        temp.addRegion(getLvlTexture("regPurple.png"));
                        temp.addRegion(getLvlTexture("regRed.png"));
                        temp.addRegion(getLvlTexture("regGreen.png"));
                        temp.addRegion();
                        setMolde(temp);
                        addState(341, 283, 4);
                        addState(439, 283, 4);
                        addState(531, 283, 4);
                        addState(628, 283, 4);
                        setPassword("2130");
                    }
                    
                    @Override
                    public void onTouch(){
                        // Checked on every touch, so the flag reflects the current panel, not a
                        // latch. scnCajaCruz acts on it the next time it is entered.
                        isRigth = isCorrecto();
                    }
                };
                
                addActor(panel);
            }
        };
        
        // Floor box. Once the code lock has been solved, entering this view removes the link to
        // the lock and shows the box open.
        scnCajaPiso = new Scene(this, getLvlTexture("scnCajaPiso.jpg")){

            RegionActor regCajaPisoAbierto;
            AccessTo acsCajaCodigo;
            
            @Override
            public void onCreateScene(){
                
                regCajaPisoAbierto = new RegionActor(getLvlTexture("regCajaPisoAbierto.jpg"), 251, 158, false);
                
                addActor(regCajaPisoAbierto);
            }
            
            @Override
            public void onEnterScene(){
                // Not reset here, so every later entry repeats the removal and the reveal.
                // acsCajaCodigo must already exist, which linkScenes ensures.
                if(isPiso){
                    acsCajaCodigo.remove();
                    regCajaPisoAbierto.setVisible(true);
                }
            }
            
            @Override
            public void linkToScenes(){
                acsCajaCodigo = new AccessTo(scnCajaCodigo, 425, 265, 140, false);
                addActor(acsCajaCodigo);
            }
        };
        
        // Three-step sequence for itemLlave1. First place the chair, then pull, then open. Each
        // button appears only after the one before it has been used.
        scnLlave1 = new Scene(this, getLvlTexture("scnLlave1.jpg")){

            ActionButton btnAbrirLlave1, btnJalar, btnPonerSilla;
            RegionActor regLlave1, regLlave1Abierta, regLlave1Cerrada, regSilla;
            
            @Override
            public void onCreateScene(){
                
                // Unlike the other region overlays, regLlave1 is a PNG, so the key image draws
                // over the opened background with its shape intact.
                regLlave1         = new RegionActor(getLvlTexture("regLlave1.png"), 580, 445, false);
                regSilla          = new RegionActor(getLvlTexture("regSilla.png"), 370, 157, false);
                regLlave1Abierta  = new RegionActor(getLvlTexture("regLlave1Abierta.jpg"), 394, 252, false);
                regLlave1Cerrada  = new RegionActor(getLvlTexture("regLlave1Cerrada.jpg"), 515, 271, false);
                
                btnPonerSilla = new ActionButton(395, 160, 150){
                    @Override
                    public void onTouchDown(){
                        if(itemSilla.isSelected()){
                            itemSilla.addAction(new MoveItemFromInventory(470, 235){
                                @Override
                                public void onArrival(){
                                    // Besides revealing the next step, this sets isSilla, so
                                    // scnSecundaria shows the chair in place the next time it is
                                    // entered.
                                    btnJalar.setVisible(true);
                                    btnPonerSilla.remove();
                                    regSilla.addAction(new ShowIn(.15f));
                                    isSilla = true;
                                }
                            });
                        }
                    }
                };
                
                // Uses the same spot as btnAbrirLlave1. The pull button is shown first, then
                // removed and replaced by the open button.
                btnJalar = new ActionButton(530, 390, 150){
                    @Override
                    public void onTouchDown(){
                        btnAbrirLlave1.setVisible(true);
                        btnJalar.remove();
                        regLlave1Cerrada.addAction(new ShowIn(.25f));
                    }
                };
                btnJalar.setVisible(false);
                
                btnAbrirLlave1 =  new ActionButton(530, 390, 150){
                    @Override
                    public void onTouchDown(){
                        // The closed image is hidden before the opened one fades in, so the two
                        // are never shown together.
                        regLlave1Cerrada.setVisible(false);
                        regLlave1Abierta.addAction(new ShowIn(.25f));
                        regLlave1.addAction(new ShowIn(.25f));
                        itemLlave1.setRegionToCatch(regLlave1);
                        btnAbrirLlave1.remove();
                    }
                };
                btnAbrirLlave1.setVisible(false);
                
                addActor(regLlave1Abierta);
                addActor(regLlave1Cerrada);
                addActor(regSilla);
                addActor(regLlave1);
                addActor(btnJalar);
                addActor(btnAbrirLlave1);
                addActor(btnPonerSilla);
            }
        };
        
        // Knife view. The knife can be caught as soon as the scene is created, because its catch
        // region is registered here rather than behind a puzzle.
        scnNavaja = new Scene(this, getLvlTexture("scnNavaja.jpg")){

            RegionActor catchNavaja;
            
            @Override
            public void onCreateScene(){
                
                catchNavaja = new RegionActor(getLvlTexture("catchNavaja.jpg"), 400, 181, true);
                itemNavaja.setRegionToCatch(catchNavaja);
                addActor(catchNavaja);
            }
        };
        
        // Newspaper view, with two interactions over the same area. Cutting with the knife reveals
        // a bloodstain, and looking with the camera shows a night-vision overlay until the player
        // leaves.
        scnPeriodico = new Scene(this, getLvlTexture("scnPeriodico.jpg")){

            ActionButton btnCortar, btnVerNocturno;
            RegionActor regPeriodicoSangre, regVisionNocturna;
            
            @Override
            public void onCreateScene(){
                
                regPeriodicoSangre  = new RegionActor(getLvlTexture("regPeriodicoSangre.jpg"), 127, 157, false);
                regVisionNocturna   = new RegionActor(getLvlTexture("regVisionNocturna.jpg"), 127, 157, false);
                
                
                // btnCortar is added after btnVerNocturno over the same bounds, so it draws on top
                // of it. Its behaviour comes entirely from the DragListener below.
                btnCortar = new ActionButton(375, 210, 300);
                btnCortar.addListener(new DragListener(){

                    // startX/startY hold the anchor of the current stroke in button-local
                    // coordinates. itemX/itemY hold the knife's resting position to restore on
                    // release. cont counts strokes in the current press, and finalDrag stops all
                    // handling once the cut is done.
                    float startX, startY, itemX, itemY, resistencia = 70f;
                    int cont = 0;
                    boolean finalDrag = false;

                    @Override
                    public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                        startX = x;
                        startY = y;
                        // Returning false when the knife is not selected means scene2d sends this
                        // listener no drag or touchUp for that press, so dragging without the
                        // knife has no effect.
                        if(itemNavaja.isSelected()){
                                itemX = itemNavaja.getX();
                                itemY = itemNavaja.getY();
                                return super.touchDown(event, x, y, pointer, button);
                        }else{
                                return false;
                        }
                    }

                    // Each stroke that moves beyond the resistance on both axes counts as a cut;
                    // after four strokes the newspaper is cut open.
                    @Override
                    public void drag (InputEvent event, float x, float y, int pointer) {

                        // Worked example: with the anchor at 100,100, moving to 180,130 gives dx
                        // 80 and dy 30. Since dy lies within ±70, the move is not counted. Moving
                        // on to 180,180 gives dx 80 and dy 80, which counts one stroke and moves
                        // the anchor to 180,180.
                        float dx = x - startX;
                        float dy = y - startY;

                        if(!finalDrag){
                                // Adds the button's position to the local pointer coordinates so
                                // the knife image follows the finger. This happens before the
                                // resistance test, so small moves still move the knife.
                                itemNavaja.setPosition(btnCortar.getX() + x, btnCortar.getY() + y);
                                if((dx > -resistencia && dx < resistencia) || (dy > -resistencia && dy < resistencia))
                                        return;
                                cont++;
                                startX = x;
                                startY = y;

                                if(cont >= 4){
                                        regPeriodicoSangre.addAction(new ShowIn(.25f));
                                        // The knife is used up on the fourth stroke. It leaves the
                                        // inventory and the stage, the cut area is removed, and
                                        // cancel ends the drag in progress so no further strokes
                                        // arrive.
                                        itemNavaja.removeFromInvetory();
                                        itemNavaja.remove();
                                        btnCortar.remove();
                                        finalDrag = true;
                                        cancel();
                                }

                                super.drag(event, x, y, pointer);
                        }
                    }

                    @Override
                    public void touchUp(InputEvent event, float x, float y, int pointer, int button){
                        super.touchUp(event, x, y, pointer, button);
                        // Puts the knife back where it was before the press and clears the stroke
                        // count. All four strokes must therefore come in one continuous press.
                        itemNavaja.setPosition(itemX, itemY);
                        cont = 0;
                    }
                });
                
                btnVerNocturno = new ActionButton(375, 210, 300){
                    @Override
                    public void onTouchDown(){
                        if(itemCamara.isSelected()){
                            // The camera moves to the spot with MoveReturningItem instead of
                            // MoveItemFromInventory, and this scene never takes it out of the
                            // inventory.
                            itemCamara.addAction(new MoveReturningItem(525, 360){
                                @Override
                                public void onArrival(){
                                    regVisionNocturna.addAction(new ShowIn(.3f));
                                    btnVerNocturno.setVisible(false);
                                }
                            });
                        }
                    }
                };
                
                addActor(regPeriodicoSangre);
                addActor(regVisionNocturna);
                addActor(btnVerNocturno);
                addActor(btnCortar);
            }
            
            // Resets the camera view on each entry, so the night-vision overlay has to be
            // triggered again after leaving and coming back.
            @Override
            public void onEnterScene(){
                btnVerNocturno.setVisible(true);
                regVisionNocturna.setVisible(false);
            }
        };
        
        // Main room, where the level starts and ends. Once isExit is set, the door link is swapped
        // for an exit button that moves to the next level.
        scnPrincipal = new Scene(this, getLvlTexture("scnPrincipal.jpg")){

            ActionButton btnExit;
            AccessTo acsCajaCruz, acsCajaPiso, acsPuerta, acsNavaja;
            RegionActor regSalida;
            
            @Override
            public void onCreateScene(){
                
                regSalida = new RegionActor(getLvlTexture("regSalida.jpg"), 296, 221, false);
                
                // Sits at the same point as acsPuerta. onEnterScene shows exactly one of the two,
                // based on isExit.
                btnExit = new ActionButton(422, 280, 150){
                    @Override
                    public void onTouchDown(){
                        goToNextLevel();
                    }
                };
                btnExit.setVisible(false);
                
                addActor(regSalida);
                addActor(btnExit);
            }
            
            @Override
            public void onEnterScene(){
                // Derived from isExit on every entry. Before the key is placed, only the door link
                // is usable, and after that only the exit can be used.
                btnExit.setVisible(isExit);
                regSalida.setVisible(isExit);
                acsPuerta.setVisible(!isExit);
            }
        
            @Override
            public void linkToScenes(){
                acsCajaCruz = new AccessTo(scnCajaCruz, 267, 235, 140, false);
                // acsCajaPiso and acsNavaja use the five-number AccessTo constructor, while the
                // other links here use four numbers.
                acsCajaPiso = new AccessTo(scnCajaPiso, 492, 162, 140, 98, false);
                acsNavaja   = new AccessTo(scnNavaja, 145, 200, 113, 140, false);
                acsPuerta   = new AccessTo(scnPuerta, 422, 280, 140, false);
                addActor(acsCajaCruz);
                addActor(acsCajaPiso);
                addActor(acsNavaja);
                addActor(acsPuerta);
                // Makes scnSecundaria the right-hand neighbour. scnSecundaria sets this room as
                // its left-hand neighbour, so the two rooms are connected in both directions.
                setRigthScene(scnSecundaria);
            }
        };
        
        // Exit door. Placing itemLlave here sets isExit, which scnPrincipal reads on its next
        // entry to reveal the exit.
        scnPuerta = new Scene(this, getLvlTexture("scnPuerta.jpg")){

            ActionButton btnPonerSalida;
            RegionActor regLlaveSalida;
            
            @Override
            public void onCreateScene(){
                
                regLlaveSalida = new RegionActor(getLvlTexture("regLlaveSalida.jpg"), 652, 157, false);
                
                btnPonerSalida = new ActionButton(623, 170, 150){
                    @Override
                    public void onTouchDown(){
                        // Only works while the key is selected. The button is removed on arrival,
                        // so the key cannot be placed twice.
                        if(itemLlave.isSelected()){
                            itemLlave.addAction(new MoveItemFromInventory(698, 245){
                                @Override
                                public void onArrival(){
                                    regLlaveSalida.addAction(new ShowIn(.25f));
                                    btnPonerSalida.remove();
                                    isExit = true;
                                }
                            });
                        }
                    }
                };
                
                addActor(regLlaveSalida);
                addActor(btnPonerSalida);
            }
        };
        
        // Wardrobe opened with the acid. The reveal uses a 1.5-second ShowIn, much longer than the
        // other reveals.
        scnRopero = new Scene(this, getLvlTexture("scnRopero.jpg")){

            ActionButton btnAbrirRopero;
            RegionActor regRoperoAbierto;
            
            @Override
            public void onCreateScene(){
                
                regRoperoAbierto = new RegionActor(getLvlTexture("regRoperoAbierto.jpg"), 127, 157, false);
                
                btnAbrirRopero = new ActionButton(415, 265, 160){
                    @Override
                    public void onTouchDown(){
                        if(itemAcido.isSelected()){
                            itemAcido.addAction(new MoveItemFromInventory(495, 345){
                                @Override
                                public void onArrival(){
                                    btnAbrirRopero.remove();
                                    regRoperoAbierto.addAction(new ShowIn(1.5f));
                                }
                            });
                        }
                    }
                };
                
                addActor(btnAbrirRopero);
                addActor(regRoperoAbierto);
            }
        };
        
        // Second room, the hub for six close-up views. It also holds the chair, which becomes
        // catchable as soon as the scene is created, and it shows the chair in place once isSilla
        // is set.
        scnSecundaria = new Scene(this, getLvlTexture("scnSecundaria.jpg")){

            RegionActor catchSilla, regSillaPuesta;
            AccessTo acsAcido, acsBotellas, acsCajaArriba, acsLlave1, acsPeriodico, acsRopero;
            
            @Override
            public void onCreateScene(){
                
                catchSilla = new RegionActor(getLvlTexture("catchSilla.jpg"), 516, 160, true);
                regSillaPuesta = new RegionActor(getLvlTexture("regSillaPuesta.jpg"), 370, 194, false);
                
                itemSilla.setRegionToCatch(catchSilla);
                addActor(catchSilla);
                addActor(regSillaPuesta);
            }
            
            @Override
            public void onEnterScene(){
                // Reflects isSilla on every entry, so the placed-chair image appears only after
                // the chair has been used in scnLlave1.
                regSillaPuesta.setVisible(isSilla);
            }
            
            @Override
            public void linkToScenes(){
                acsAcido = new AccessTo(scnAcido, 280, 288, 140, false);
                acsBotellas = new AccessTo(scnBotellas, 636, 248, 140, 110, false);
                acsCajaArriba = new AccessTo(scnCajaArriba, 595, 365, 110, false);
                acsLlave1 = new AccessTo(scnLlave1, 424, 485, 135, 79, false);
                acsPeriodico = new AccessTo(scnPeriodico, 430, 320, 150, false);
                acsRopero = new AccessTo(scnRopero, 125, 275, 150, false);
                addActor(acsAcido);
                addActor(acsBotellas);
                addActor(acsCajaArriba);
                addActor(acsLlave1);
                // acsRopero is added before acsPeriodico, the reverse of the order in which they
                // are created.
                addActor(acsRopero);
                addActor(acsPeriodico);
                setLeftScene(scnPrincipal);
            }
        };
        
        addScene(scnAcido);
        addScene(scnBotellas);
        addScene(scnCajaArriba);
        addScene(scnCajaCodigo);
        addScene(scnCajaCruz);
        addScene(scnCajaLeft);
        addScene(scnCajaPiso);
        addScene(scnCajaRigth);
        addScene(scnLlave1);
        addScene(scnNavaja);
        addScene(scnPeriodico);
        addScene(scnPrincipal);
        addScene(scnPuerta);
        addScene(scnRopero);
        addScene(scnSecundaria);
    }
    
    /**
     * Runs linkToScenes on exactly the four scenes that override it, after addScenes has assigned
     * every scene field. If this ran earlier, AccessTo would receive null scenes. Any scene whose
     * onEnterScene removes an AccessTo must be listed here, or that field stays null.
     */
    @Override
    public void linkScenes(){
        scnPrincipal.linkToScenes();
        scnSecundaria.linkToScenes();
        scnCajaCruz.linkToScenes();
        scnCajaPiso.linkToScenes();
    }
}
