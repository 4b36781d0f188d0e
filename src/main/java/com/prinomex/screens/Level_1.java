/*
 * Builds a point-and-click escape room: it loads the room's textures, font and item atlas, creates
 * five collectable items and fourteen scenes, wires the scenes together and starts in the main
 * room. Progress is held in the boolean flags on the level, and each anonymous Scene reads them
 * when it is entered and writes them when a puzzle step finishes. The main chain runs as follows.
 * The bottle fills the drip, which reveals the card. The card goes into the door for the first
 * check. The rake knocks down the can, and opening it unlocks the blue digit. The towel wipes the
 * blood to reveal the colour panel, whose solution unlocks the red digit. The knife cuts the cloth
 * and unlocks the yellow digit. Four correct door digits give the second check, and the exit
 * appears in the main room only when both checks are set.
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
import com.prinomex.actions.MoveTo;
import com.prinomex.actions.ShowIn;
import com.prinomex.actors.Item;
import com.prinomex.actors.RegionActor;
import com.prinomex.actors.Scene;
import com.prinomex.actors.specialactors.ActionButton;
import com.prinomex.actors.specialactors.PanelState;
import com.prinomex.actors.specialactors.Password;
import com.prinomex.actors.specialactors.RegionState;

public class Level_1 extends ScreenLevel implements ScreenLevel.CreatingLevel {

    /**
     * Shared puzzle flags. Scenes set them when a step completes and read them in onEnterScene, so
     * a change only shows in another scene after that scene is next entered.
     */
    boolean isSuero, isTarjeta, isLata, isCheck2, isCheck1, isYellow, isRed, isBlue, isColores, isCuchillo;
    
    /**
     * Region names for these items come from items.atlas. Each item is given its catch region by
     * the scene that shows it.
     */
    private Item itemToalla, itemRastrillo, itemTarjeta, itemBotellaa, itemCuchillo;
    /**
     * Assigned in addScenes. Several scenes refer to each other through these fields, so they stay
     * null until addScenes has assigned them.
     */
    private Scene scnCuchillo, scnSecundaria, scnPrincipal, scnSangre, scnTela, scnCamaAlumbrada, scnToalla, scnLata,
            scnRastrillo, scnSuero, scnBotella, scnPuerta, scnPanel, scnCodigoPanel;

    public Level_1(MyGame game) {
        super(game);
    }

    @Override
    public void loadLevelResources() {
        // The scenes below request these same file names through getLvlTexture, so a renamed file
        // must be renamed in both places.
        loadAsset("gfx/levels/level1/scnBotella.jpg", Texture.class);
        loadAsset("gfx/levels/level1/scnCamaAlumbrada.jpg", Texture.class);
        loadAsset("gfx/levels/level1/scnCodigoPanel.jpg", Texture.class);
        loadAsset("gfx/levels/level1/scnCuchillo.jpg", Texture.class);
        loadAsset("gfx/levels/level1/scnLata.jpg", Texture.class);
        loadAsset("gfx/levels/level1/scnPanel.jpg", Texture.class);
        loadAsset("gfx/levels/level1/scnPrincipal.jpg", Texture.class);
        loadAsset("gfx/levels/level1/scnPuerta.jpg", Texture.class);
        loadAsset("gfx/levels/level1/scnRastrillo.jpg", Texture.class);
        loadAsset("gfx/levels/level1/scnSangre.jpg", Texture.class);
        loadAsset("gfx/levels/level1/scnSecundaria.jpg", Texture.class);
        loadAsset("gfx/levels/level1/scnSuero.jpg", Texture.class);
        loadAsset("gfx/levels/level1/scnToalla.jpg", Texture.class);
        loadAsset("gfx/levels/level1/scnTela.jpg", Texture.class);
        
        // The catch textures are used for the regions that items are caught from, via
        // setRegionToCatch.
        loadAsset("gfx/levels/level1/catchBotella.jpg", Texture.class);
        loadAsset("gfx/levels/level1/catchCuchillo.jpg", Texture.class);
        loadAsset("gfx/levels/level1/catchRastrillo.jpg", Texture.class);
        loadAsset("gfx/levels/level1/catchTarjeta.jpg", Texture.class);
        loadAsset("gfx/levels/level1/catchToalla.jpg", Texture.class);
        
        // The reg textures are overlays that scenes show, hide or remove as the puzzle state
        // changes.
        loadAsset("gfx/levels/level1/regBotellaSecundaria.jpg", Texture.class);
        loadAsset("gfx/levels/level1/regCajaTarjeta.jpg", Texture.class);
        loadAsset("gfx/levels/level1/regCheck.png", Texture.class);
        loadAsset("gfx/levels/level1/regCheckPrincipal.jpg", Texture.class);
        loadAsset("gfx/levels/level1/regCuchilloPrincipal.jpg", Texture.class);
        loadAsset("gfx/levels/level1/regColores.jpg", Texture.class);
        loadAsset("gfx/levels/level1/regLata.jpg", Texture.class);
        loadAsset("gfx/levels/level1/regLataAbierta.jpg", Texture.class);
        loadAsset("gfx/levels/level1/regLataSecundaria.jpg", Texture.class);
        loadAsset("gfx/levels/level1/regLataPisoSecundaria.jpg", Texture.class);
        loadAsset("gfx/levels/level1/regMango.jpg", Texture.class);
        loadAsset("gfx/levels/level1/regNumero4.jpg", Texture.class);
        loadAsset("gfx/levels/level1/regRastrilloSecundaria.jpg", Texture.class);
        loadAsset("gfx/levels/level1/regSalida.jpg", Texture.class);
        loadAsset("gfx/levels/level1/regSueroLleno.jpg", Texture.class);
        loadAsset("gfx/levels/level1/regSuero.jpg", Texture.class);
        loadAsset("gfx/levels/level1/regTarjetaPuesta.jpg", Texture.class);
        loadAsset("gfx/levels/level1/regTarjetaPrincipal.jpg", Texture.class);
        loadAsset("gfx/levels/level1/regTelaCortada.jpg", Texture.class);
        loadAsset("gfx/levels/level1/lata.png", Texture.class);
        loadAsset("gfx/levels/level1/regAmarillo.png", Texture.class);
        loadAsset("gfx/levels/level1/regAzul.png", Texture.class);
        loadAsset("gfx/levels/level1/regRojo.png", Texture.class);
        loadAsset("gfx/levels/level1/regVerde.png", Texture.class);
        
        // Font used by the four coloured code labels on the door.
        loadAsset("fnt/Code.fnt", BitmapFont.class);

        // The same path is read back in createLevel, so the two strings must stay equal.
        loadAsset("gfx/levels/level1" + "/items.atlas", TextureAtlas.class);
    }

    @Override
    public void createLevel() {
        // Every flag is reset each time createLevel runs, so a rebuilt level starts from the first
        // puzzle step.
        isTarjeta = isSuero = isLata = isCheck2 = isCheck1 = isYellow = isRed = isBlue = isColores = false;
        isCuchillo = true;
        // The atlas regions are registered before addItems, because addItems looks up regions by
        // name with getAtlasRegion.
        addAtlasRegions(getAsset("gfx/levels/level1" + "/items.atlas", TextureAtlas.class));
        // Items are created before scenes because the scenes' onCreateScene bodies call
        // setRegionToCatch and other methods on the item fields.
        addItems();
        addScenes();
        // Linking runs after addScenes because linkToScenes refers to scenes created later in
        // addScenes. For example, scnPrincipal links to scnPuerta and scnSuero, which are assigned
        // after it.
        linkScenes();
        // Set last because scnPrincipal.onEnterScene uses acsPuerta, which exists only after
        // linkScenes.
        setActualScene(scnPrincipal);
    }

    @Override
    public void addItems() {
        // These region names must exist in items.atlas, and the spelling itemBotellaa has to match
        // the atlas exactly.
        itemBotellaa = new Item(this, getAtlasRegion("itemBotellaa"));
        itemCuchillo = new Item(this, getAtlasRegion("itemCuchillo"));
        itemRastrillo = new Item(this, getAtlasRegion("itemRastrillo"));
        itemTarjeta = new Item(this, getAtlasRegion("itemTarjeta"));
        itemToalla = new Item(this, getAtlasRegion("itemToalla"));
        
        // The items are registered with the level after construction so the level can track them.
        addItem(itemBotellaa);
        addItem(itemCuchillo);
        addItem(itemRastrillo);
        addItem(itemTarjeta);
        addItem(itemToalla);
    }

    @Override
    public void addScenes() {
        // Each scene is an anonymous subclass whose onCreateScene places its actors. Scenes that
        // react to progress also override onEnterScene, and those with exits override
        // linkToScenes.
        scnBotella = new Scene(this, (getLvlTexture("scnBotella.jpg"))) {
            RegionActor catchBotella;

            @Override
            public void onCreateScene() {
                // The catch region is placed at (355, 253) and handed to the bottle item as the
                // region it is caught from.
                catchBotella = new RegionActor(getLvlTexture("catchBotella.jpg"), 355, 253, true);
                itemBotellaa.setRegionToCatch(catchBotella);
                addActor(catchBotella);
            }
        };
        // This scene is a plain backdrop with no actors of its own.
        scnCamaAlumbrada = new Scene(this, (getLvlTexture("scnCamaAlumbrada.jpg")));
        scnCodigoPanel = new Scene(this, (getLvlTexture("scnCodigoPanel.jpg"))) {
            PanelState panel;
            RegionActor regNumero4;

            @Override
            public void onCreateScene() {
                // Hidden at first and revealed only when the panel below is solved.
                regNumero4 = new RegionActor(getLvlTexture("regNumero4.jpg"), 127, 157, false);
                // A four-cell panel that cycles between the colour regions. Solving it reveals the
                // number overlay and sets isRed, which later makes the red door digit visible.
                panel = new PanelState() {
                    @Override
                    public void toCreateMolde() {
                        // The template cell holds the yellow texture plus blue, red and green
                        // added in order. Each state created below is based on this template.
                        RegionState temp = new RegionState(getLvlTexture("regAmarillo.png"), 200, 200);
                        temp.addRegion(getLvlTexture("regAzul.png"));
                        temp.addRegion(getLvlTexture("regRojo.png"));
                        temp.addRegion(getLvlTexture("regVerde.png"));

                        setMolde(temp);

                        // Four cells on y 312 at x 294, 432, 568 and 708, each created with third
                        // argument 0.
                        addState(294, 312, 0);
                        addState(432, 312, 0);
                        addState(568, 312, 0);
                        addState(708, 312, 0);

                        // The panel counts as correct when its cells match this string, as checked
                        // by isCorrecto.
                        setPassword("3120");
                    }

                    @Override
                    public void onTouch() {
                        // The answer is rechecked after every touch. Touching again after success
                        // shows regNumero4 again, and isRed simply stays true.
                        if (isCorrecto()) {
                            regNumero4.addAction(new ShowIn(0.4f));
                            isRed = true;
                        }
                    }
                };
                addActor(panel);
                addActor(regNumero4);

            }

            @Override
            public void onEnterScene() {
                // The panel is shown only after the blood has been wiped in scnSangre. Before that
                // only the backdrop and any revealed overlay are visible.
                panel.setVisible(isColores);
            }

        };
        scnCuchillo = new Scene(this, getLvlTexture("scnCuchillo.jpg")) {

            RegionActor catchCuchillo;

            @Override
            public void onCreateScene() {
                // Same pattern as the bottle: this region is where the knife item is caught.
                catchCuchillo = new RegionActor(getLvlTexture("catchCuchillo.jpg"), 234, 195, true);
                itemCuchillo.setRegionToCatch(catchCuchillo);
                addActor(catchCuchillo);
            }

        };
        scnLata = new Scene(this, getLvlTexture("scnLata.jpg")) {
            ActionButton btnAbrirLata;
            RegionActor regLataAbierta;

            @Override
            public void onCreateScene() {
                regLataAbierta = new RegionActor(getLvlTexture("regLataAbierta.jpg"), 393, 238, false);
                // A one-shot button. Removing it inside its own handler stops the can from being
                // opened twice.
                btnAbrirLata = new ActionButton(415, 189, 200) {
                    @Override
                    public void onTouchDown() {
                        regLataAbierta.addAction(new ShowIn(0.5f));
                        btnAbrirLata.remove();
                        // Unlocks the blue door digit, which scnPuerta shows on its next entry.
                        isBlue = true;
                    }
                };

                addActor(btnAbrirLata);
                addActor(regLataAbierta);
            }

        };
        scnPanel = new Scene(this, getLvlTexture("scnPanel.jpg")) {
            RegionActor regMango;
            AccessTo acsCodigoPanel;
            
            
            @Override
            public void onCreateScene() {
                // The rake handle overlay, visible until the rake has been captured.
                regMango = new RegionActor(getLvlTexture("regMango.jpg"), 745, 160, true);
                addActor(regMango);

            }

            @Override
            public void linkToScenes() {
                // The exit into the code panel close-up is a 300 by 150 area at (446, 203).
                acsCodigoPanel = new AccessTo(scnCodigoPanel, 446, 203, 300, 150, false);
                addActor(acsCodigoPanel);
            }
            
            @Override
            public void onEnterScene() {
                // The handle is only ever hidden here and never shown again, since capturing is
                // treated as permanent.
                if(itemRastrillo.isCaptured()) {
                    regMango.setVisible(false);
                }
            }
        };
        scnPrincipal = new Scene(this, getLvlTexture("scnPrincipal.jpg")) {
            ActionButton btnExit;
            RegionActor regSuero, regTarjetaPrincipal, regSalida, regCuchilloPrincipal, regCheckPrincipal;
            Scene.AccessTo acsToalla, acsTela, acsCamaAlumbrada, acsPuerta, acsSuero, acsCuchillo;

            @Override
            public void onCreateScene() {
                // Progress overlays start hidden and are switched by onEnterScene from the flags.
                regCheckPrincipal = new RegionActor(getLvlTexture("regCheckPrincipal.jpg"), 479, 305, false);
                // This overlay is the only one created with true. It is hidden on entry once the
                // knife has been captured.
                regCuchilloPrincipal = new RegionActor(getLvlTexture("regCuchilloPrincipal.jpg"), 704, 158, true);
                regSalida = new RegionActor(getLvlTexture("regSalida.jpg"), 301, 201, false);
                regSuero = new RegionActor(getLvlTexture("regSuero.jpg"), 664, 320, false);
                regTarjetaPrincipal = new RegionActor(getLvlTexture("regTarjetaPrincipal.jpg"), 434, 298, false);

                // The exit button moves to the next level. It starts hidden, and onEnterScene
                // turns it on only when both door checks are set.
                btnExit = new ActionButton(425, 274, 160) {
                    @Override
                    public void onTouchDown() {
                        goToNextLevel();
                    }

                };
                btnExit.setVisible(false);

                addActor(regCheckPrincipal);
                addActor(regCuchilloPrincipal);
                addActor(regSuero);
                addActor(regTarjetaPrincipal);
                addActor(regSalida);

                addActor(btnExit);

            }

            @Override
            public void onEnterScene() {
                // The drip overlay follows isSuero and the card overlay follows isTarjeta. Both
                // are set elsewhere, so they update on the next visit.
                regSuero.setVisible(isSuero);
                regTarjetaPrincipal.setVisible(isTarjeta);
                
                // Hidden but never reshown, so capturing the knife removes it from this view for
                // good.
                if (itemCuchillo.isCaptured()) {
                    regCuchilloPrincipal.setVisible(false);
                }
                // Both checks swap the door access for the exit. isCheck1 comes from placing the
                // card and isCheck2 from the four door digits. If isCheck2 later becomes false,
                // the door access returns and the exit hides again.
                if (isCheck1 && isCheck2) {
                    regSalida.setVisible(true);
                    btnExit.setVisible(true);
                    acsPuerta.setVisible(false);
                }else {
                    regSalida.setVisible(false);
                    btnExit.setVisible(false);
                    acsPuerta.setVisible(true);
                }

            }

            @Override
            public void linkToScenes() {
                // Each access is a touch area that opens the named scene. The constructors take
                // four or five numeric arguments, so two of them use an explicit second size.
                acsCamaAlumbrada = new Scene.AccessTo(scnCamaAlumbrada, 174, 169, 130, false);
                acsCuchillo = new Scene.AccessTo(scnCuchillo, 684, 157, 130, 93, false);
                acsPuerta = new Scene.AccessTo(scnPuerta, 430, 281, 150, false);
                acsSuero = new Scene.AccessTo(scnSuero, 635, 267, 150, false);
                acsTela = new Scene.AccessTo(scnTela, 154, 380, 130, false);
                acsToalla = new Scene.AccessTo(scnToalla, 319, 248, 130, false);
                addActor(acsCamaAlumbrada);
                addActor(acsCuchillo);
                addActor(acsSuero);
                addActor(acsTela);
                addActor(acsToalla);
                addActor(acsPuerta);
                // Links the right-hand neighbour. scnSecundaria links back to this scene with
                // setLeftScene, which makes the two rooms a pair.
                setRigthScene(scnSecundaria);
            }
        };
        scnPuerta = new Scene(this, getLvlTexture("scnPuerta.jpg")) {
            ActionButton btnPonerTarjeta;
            RegionActor regCheck1, regCheck2, regTarjetaPuesta;
            Password passAmarillo, passAzul, passRojo, passVerde;
            boolean isAmarillo, isAzul, isRojo, isVerde;
            Label.LabelStyle styAmarillo, styAzul, styRojo, styVerde;

            @Override
            public void onCreateScene() {
                // All four labels share Code.fnt and differ only in colour. The same style also
                // marks which colour code each Password uses.
                styAmarillo = new Label.LabelStyle(getFont("Code.fnt"), Color.YELLOW);
                styAzul = new Label.LabelStyle(getFont("Code.fnt"), Color.BLUE);
                styRojo = new Label.LabelStyle(getFont("Code.fnt"), Color.RED);
                styVerde = new Label.LabelStyle(getFont("Code.fnt"), Color.GREEN);
                // Both check marks use one texture at y 187, with x 509 and 644. They start hidden
                // and are revealed by the card and by the digits.
                regCheck1 = new RegionActor(getLvlTexture("regCheck.png"), 509, 187, false);
                regCheck2 = new RegionActor(getLvlTexture("regCheck.png"), 644, 187, false);
                regTarjetaPuesta = new RegionActor(getLvlTexture("regTarjetaPuesta.jpg"), 150, 337, false);
                // Each Password holds a single Code at y 327. From left to right the x positions
                // are red 362, blue 468, green 575 and yellow 687, so the expected digits read 4,
                // 8, 6, 5.
                passAmarillo = new Password(styAmarillo, 0.9f) {
                    Code codeAmarillo;

                    @Override
                    public void toCreatePassword() {
                        codeAmarillo = new Code(687, 327);
                        addCodeToPass(codeAmarillo);

                    }

                    @Override
                    public void onChangeCode() {
                        // The per-code result is stored, then all four are rechecked together. A
                        // correct digit changed to a wrong one therefore clears isCheck2 again.
                        isAmarillo = isPassword("5");
                        Check2();
                    }
                };
                passAzul = new Password(styAzul, 0.9f) {
                    Code codeAzul;

                    @Override
                    public void toCreatePassword() {
                        codeAzul = new Code(468, 327);
                        addCodeToPass(codeAzul);

                    }

                    @Override
                    public void onChangeCode() {
                        isAzul = isPassword("8");
                        Check2();
                    }
                };
                passRojo = new Password(styRojo, 0.9f) {
                    Code codeRojo;

                    @Override
                    public void toCreatePassword() {
                        codeRojo = new Code(362, 327);
                        addCodeToPass(codeRojo);

                    }

                    @Override
                    public void onChangeCode() {
                        isRojo = isPassword("4");
                        Check2();
                    }
                };
                passVerde = new Password(styVerde, 0.9f) {
                    Code codeVerde;

                    @Override
                    public void toCreatePassword() {
                        codeVerde = new Code(575, 327);
                        addCodeToPass(codeVerde);

                    }

                    @Override
                    public void onChangeCode() {
                        isVerde = isPassword("6");
                        Check2();
                    }
                };

                // The card slot. It acts only while the card item is selected in the inventory;
                // otherwise touches do nothing.
                btnPonerTarjeta = new ActionButton(150, 284, 170) {
                    @Override
                    public void onTouchDown() {
                        if (itemTarjeta.isSelected()) {
                            // Moves the card from the inventory to (200, 320). The flags are set
                            // only on arrival, so the card must finish its move before the first
                            // check counts.
                            itemTarjeta.addAction(new MoveItemFromInventory(200, 320) {
                                @Override
                                public void onArrival() {
                                    // Shows the inserted card and the first check mark. isTarjeta
                                    // also makes the card overlay visible in scnPrincipal.
                                    regTarjetaPuesta.addAction(new ShowIn(0.25f));
                                    regCheck1.addAction(new ShowIn(1.5f));
                                    isTarjeta = true;
                                    isCheck1 = true;
                                }
                            });
                        }
                    }
                };
                addActor(regCheck1);
                addActor(regCheck2);
                addActor(regTarjetaPuesta);
                addActor(btnPonerTarjeta);
                addActor(passAmarillo);
                addActor(passAzul);
                addActor(passRojo);
                addActor(passVerde);

            }

            // Each coloured code becomes visible once its puzzle is done: yellow after the cloth
            // is cut, blue after the can is opened, red after the panel is solved.
            @Override
            public void onEnterScene() {
                passAmarillo.setVisible(isYellow);
                passAzul.setVisible(isBlue);
                passRojo.setVisible(isRed);
            }

            // Sets isCheck2 only when every one of the four digits is correct. Any wrong digit
            // hides the mark and clears the flag, so the state always reflects the current digits.
            public void Check2() {
                if (isAmarillo && isAzul && isRojo && isVerde) {
                    regCheck2.addAction(new ShowIn(1.5f));
                    isCheck2 = true;
                } else {
                    regCheck2.setVisible(false);
                    isCheck2 = false;
                }
            }

        };
        scnRastrillo = new Scene(this, getLvlTexture("scnRastrillo.jpg")) {
            RegionActor catchRastrillo, lata, regLata;
            ActionButton btnCaerLata;

            @Override
            public void onCreateScene() {
                // The rake's catch region sits at (501, 159). The can overlay and a second can
                // actor share position (501, 483), so the swap between them is seamless.
                catchRastrillo = new RegionActor(getLvlTexture("catchRastrillo.jpg"), 501, 159, true);
                regLata = new RegionActor(getLvlTexture("regLata.jpg"), 501, 483, true);
                lata = new RegionActor(getLvlTexture("lata.png"), 501, 483, false);
                itemRastrillo.setRegionToCatch(catchRastrillo);
                // Acts only while the rake is selected. The rake moves to (545, 494) and then
                // knocks the can down.
                btnCaerLata = new ActionButton(495, 454, 100) {
                    @Override
                    public void onTouchDown() {
                        if (itemRastrillo.isSelected()) {
                            itemRastrillo.addAction(new MoveItemFromInventory(545, 494) {
                                @Override
                                public void onArrival() {
                                    // The button and the static can overlay are removed, and the
                                    // movable can is shown in the same place.
                                    btnCaerLata.remove();
                                    regLata.remove();
                                    lata.setVisible(true);
                                    // The can drops from y 483 to y 125 over 2 seconds. isLata is
                                    // set only when the move ends, after which scnSecundaria shows
                                    // the fallen can and its access.
                                    lata.addAction(new MoveTo(501, 125, 2f) {
                                        @Override
                                        protected void end() {
                                            lata.remove();
                                            isLata = true;
                                        }

                                    });
                                }
                            });
                        }
                    }
                };

                addActor(regLata);
                addActor(btnCaerLata);
                addActor(catchRastrillo);
                addActor(lata);
            }

        };
        scnSangre = new Scene(this, getLvlTexture("scnSangre.jpg")) {
            ActionButton btnLimpiarSangre;
            RegionActor regColores;

            @Override
            public void onCreateScene() {
                regColores = new RegionActor(getLvlTexture("regColores.jpg"), 328, 288, false);

                // A drag area of size 200. The wiping logic lives entirely in the DragListener
                // below.
                btnLimpiarSangre = new ActionButton(400, 270, 200);
                // Wiping needs four large diagonal strokes in one drag while the towel is
                // selected. The towel follows the finger and snaps back on release.
                btnLimpiarSangre.addListener(new DragListener() {
                    float startX;
                    float startY;
                    float itemX;
                    float itemY;
                    // Minimum movement on each axis, in the button's local units, for one stroke
                    // to count.
                    float resistencia = 70;
                    int cont = 0;
                    boolean finalDrag = false;

                    // Records the press point. It returns false unless the towel is selected, so
                    // no drag is tracked without the towel.
                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                        startX = x;
                        startY = y;
                        if (itemToalla.isSelected()) {
                            // The towel's current position is saved so touchUp can put it back.
                            itemX = itemToalla.getX();
                            itemY = itemToalla.getY();
                            return super.touchDown(event, x, y, pointer, button);
                        }
                        return false;
                    }

                    @Override
                    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                        super.touchUp(event, x, y, pointer, button);
                        // Returns the towel to its saved spot and resets the stroke count. Because
                        // of this, all four strokes must happen within a single press.
                        itemToalla.setPosition(itemX, itemY);
                        cont = 0;
                    }

                    @Override
                    public void drag(InputEvent event, float x, float y, int pointer) {
                        // Movement since the last counted stroke, not since the press. startX and
                        // startY move forward each time a stroke counts.
                        float dx = x - startX;
                        float dy = y - startY;

                        if (!finalDrag) {
                            // x and y are local to the button, so adding the button's position
                            // places the towel under the finger in the button's parent
                            // coordinates.
                            itemToalla.setPosition(btnLimpiarSangre.getX() + x, btnLimpiarSangre.getY() + y);

                            // a stroke counts once the drag has gone past the resistance on both axes
                            if (!(dx > -resistencia && dx < resistencia)
                                    && !(dy > -resistencia && dy < resistencia)) {
                                // For example, starting at (10, 10) and moving to (85, -65) gives
                                // dx = 75 and dy = -75, both beyond 70, so this counts. A purely
                                // horizontal move of 200 does not count, because dy stays below
                                // 70.
                                cont++;
                                startX = x;
                                startY = y;
                                // On the fourth stroke the colour overlay is shown, the towel is
                                // consumed, and isColores makes the code panel visible. finalDrag
                                // then stops any further tracking in this listener.
                                if (cont >= 4) {
                                    regColores.addAction(new ShowIn(0.25f));
                                    itemToalla.removeFromInvetory();
                                    itemToalla.remove();
                                    finalDrag = true;
                                    isColores = true;
                                    cancel();
                                }
                                super.drag(event, x, y, pointer);
                            }

                        }

                    }

                });
                addActor(btnLimpiarSangre);
                addActor(regColores);
            }

        };
        scnSecundaria = new Scene(this, getLvlTexture("scnSecundaria.jpg")) {
            Scene.AccessTo acsRastrillo, acsBotella, acsPanel, acsSangre, acsLata;
            RegionActor regBotellaSecundaria, regLataSecundaria, regLataPisoSecundaria, regRastrilloSecundaria;

            @Override
            public void onCreateScene() {
                regBotellaSecundaria = new RegionActor(getLvlTexture("regBotellaSecundaria.jpg"), 613, 249, true);
                regLataSecundaria = new RegionActor(getLvlTexture("regLataSecundaria.jpg"), 508, 460, true);
                regLataPisoSecundaria = new RegionActor(getLvlTexture("regLataPisoSecundaria.jpg"), 507, 185, false);
                regRastrilloSecundaria = new RegionActor(getLvlTexture("regRastrilloSecundaria.jpg"), 508, 231, true);
                addActor(regBotellaSecundaria);
                addActor(regLataSecundaria);
                addActor(regLataPisoSecundaria);
                addActor(regRastrilloSecundaria);
            }

            @Override
            public void onEnterScene() {
                // The can access appears only after the can has fallen. At the same time the shelf
                // can overlay is swapped for the floor can overlay.
                acsLata.setVisible(isLata);
                regLataSecundaria.setVisible(!isLata);
                regLataPisoSecundaria.setVisible(isLata);

                // These overlays are hidden once their items are captured and are never shown
                // again.
                if (itemBotellaa.isCaptured()) {
                    regBotellaSecundaria.setVisible(false);
                }

                if (itemRastrillo.isCaptured()) {
                    regRastrilloSecundaria.setVisible(false);
                }

            }

            @Override
            public void linkToScenes() {
                // Exits to the close-ups. acsLata is added too, but onEnterScene hides it until
                // isLata is set.
                acsBotella = new AccessTo(scnBotella, 590, 250, 120, false);
                acsLata = new AccessTo(scnLata, 470, 175, 120, false);
                acsPanel = new AccessTo(scnPanel, 402, 338, 122, 94, false);
                acsRastrillo = new AccessTo(scnRastrillo, 525, 404, 80, 100, false);
                acsSangre = new AccessTo(scnSangre, 609, 157, 147, 90, false);
                addActor(acsBotella);
                addActor(acsPanel);
                addActor(acsSangre);
                addActor(acsRastrillo);
                addActor(acsLata);
                // Links back to the main room, mirroring setRigthScene there.
                setLeftScene(scnPrincipal);
            }
        };
        scnSuero = new Scene(this, getLvlTexture("scnSuero.jpg")) {
            ActionButton btnColocarSuero;
            RegionActor regCajaTarjeta, regSueroLleno, catchTarjeta;

            @Override
            public void onCreateScene() {
                // The card's catch region starts hidden and is revealed only after the drip is
                // filled, so the card cannot be taken before then.
                catchTarjeta = new RegionActor(getLvlTexture("catchTarjeta.jpg"), 482, 227, false);
                regSueroLleno = new RegionActor(getLvlTexture("regSueroLleno.jpg"), 377, 389, false);
                regCajaTarjeta = new RegionActor(getLvlTexture("regCajaTarjeta.jpg"), 442, 157, false);
                
                // Acts only while the bottle is selected. The bottle moves to the button's own
                // position (410, 390).
                btnColocarSuero = new ActionButton(410, 390, 150) {
                    @Override
                    public void onTouchDown() {
                        if (itemBotellaa.isSelected()) {
                            itemBotellaa.addAction(new MoveItemFromInventory(410, 390) {
                                @Override
                                public void onArrival() {
                                    // A chain of steps. Once the bottle arrives, the full drip is
                                    // shown. Only after that ShowIn finishes are the card box and
                                    // the card revealed, the button removed and isSuero set.
                                    regSueroLleno.addAction(new ShowIn(0.15f) {
                                        @Override
                                        public void onFinish() {
                                            regCajaTarjeta.addAction(new ShowIn(0.5f));
                                            catchTarjeta.addAction(new ShowIn(0.5f));
                                            btnColocarSuero.remove();
                                            isSuero = true;
                                        }
                                    });
                                }
                            });
                        }
                    }
                };
                // The card's catch region is registered here, so the card can only be caught from
                // this scene.
                itemTarjeta.setRegionToCatch(catchTarjeta);
                addActor(regSueroLleno);
                addActor(regCajaTarjeta);
                addActor(btnColocarSuero);
                addActor(catchTarjeta);

            }

        };
        scnTela = new Scene(this, getLvlTexture("scnTela.jpg")) {
            ActionButton btnCortar;
            RegionActor regTelaCortada;

            @Override
            public void onCreateScene() {
                regTelaCortada = new RegionActor(getLvlTexture("regTelaCortada.jpg"), 428, 157, false);

                // A wide drag area of size 380 for the cutting gesture. It uses the same listener
                // logic as the blood wipe, with different numbers.
                btnCortar = new ActionButton(426, 365, 380);
                btnCortar.addListener(new DragListener() {
                    float startX;
                    float startY;
                    float itemX;
                    float itemY;
                    // A smaller threshold than the towel's 70. A diagonal move beyond 40 on both
                    // axes counts, for example from (0, 0) to (45, 45).
                    float resistencia = 40;
                    int cont = 0;
                    boolean finalDrag = false;

                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                        startX = x;
                        startY = y;
                        if (itemCuchillo.isSelected()) {
                            itemX = itemCuchillo.getX();
                            itemY = itemCuchillo.getY();
                            return super.touchDown(event, x, y, pointer, button);
                        }
                        return false;
                    }

                    @Override
                    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                        super.touchUp(event, x, y, pointer, button);
                        itemCuchillo.setPosition(itemX, itemY);
                        cont = 0;
                    }

                    @Override
                    public void drag(InputEvent event, float x, float y, int pointer) {
                        float dx = x - startX;
                        float dy = y - startY;

                        if (!finalDrag) {
                            itemCuchillo.setPosition(btnCortar.getX() + x, btnCortar.getY() + y);

                            // a cut counts once the drag has gone past the resistance on both axes
                            if (!(dx > -resistencia && dx < resistencia)
                                    && !(dy > -resistencia && dy < resistencia)) {
                                cont++;

                                startX = x;
                                startY = y;
                                // A single qualifying cut finishes the puzzle. The knife is
                                // consumed and isYellow unlocks the yellow door digit.
                                if (cont >= 1) {
                                    regTelaCortada.addAction(new ShowIn(0.25f));
                                    itemCuchillo.removeFromInvetory();
                                    itemCuchillo.remove();
                                    isYellow = true;
                                    finalDrag = true;
                                    cancel();
                                }
                                super.drag(event, x, y, pointer);
                            }

                        }

                    }
                });

                addActor(regTelaCortada);
                addActor(btnCortar);
            }

        };
        scnToalla = new Scene(this, getLvlTexture("scnToalla.jpg")) {
            RegionActor catchToalla;

            @Override
            public void onCreateScene() {
                catchToalla = new RegionActor(getLvlTexture("catchToalla.jpg"), 336, 225, true);
                itemToalla.setRegionToCatch(catchToalla);
                addActor(catchToalla);
            }

        };
        // Each scene is registered with the level. Scenes that hold flag-driven logic still read
        // their state only in onEnterScene.
        addScene(scnBotella);
        addScene(scnCamaAlumbrada);
        addScene(scnCodigoPanel);
        addScene(scnCuchillo);
        addScene(scnPrincipal);
        addScene(scnLata);
        addScene(scnPanel);
        addScene(scnPuerta);
        addScene(scnRastrillo);
        addScene(scnSangre);
        addScene(scnSecundaria);
        addScene(scnSuero);
        addScene(scnTela);
        addScene(scnToalla);
    }

    @Override
    public void linkScenes() {
        // Only these three scenes override linkToScenes. The others are close-ups with no exits of
        // their own.
        scnPanel.linkToScenes();
        scnPrincipal.linkToScenes();
        scnSecundaria.linkToScenes();
    }

}
