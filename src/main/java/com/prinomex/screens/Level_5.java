/*
 * Builds one point-and-click level on top of ScreenLevel. loadLevelResources queues the level's
 * textures, item atlas and fonts. createLevel then creates the inventory items, builds seventeen
 * anonymous Scene subclasses, wires their access points and side links, and opens on scnPrincipal.
 * The scenes share progress through the boolean fields of this class and through item state such
 * as isSelected and isCaptured, so an action in one scene changes what another shows the next time
 * it is entered. The chain runs from tools and item fusions, through the window, light, dial safe
 * and code pad, to a timed zombie sequence in scnPrincipal that either unlocks the door or offers
 * a restart.
 */
package com.prinomex.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleByAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prinomex.MyGame;
import com.prinomex.Statics;
import com.prinomex.actions.HideIn;
import com.prinomex.actions.MoveItemFromInventory;
import com.prinomex.actions.MoveReturningItem;
import com.prinomex.actions.RotateIn;
import com.prinomex.actions.ShowIn;
import com.prinomex.actors.Item;
import com.prinomex.actors.RegionActor;
import com.prinomex.actors.Scene;
import com.prinomex.actors.specialactors.ActionButton;
import com.prinomex.actors.specialactors.FloatingButton;
import com.prinomex.actors.specialactors.Password;

import java.util.Arrays;

/**
 * createLevel reads assets through getAsset, getLvlTexture and getFont, so it depends on
 * loadLevelResources having queued every path it asks for. Its helper hooks run in a fixed order:
 * addItems, then addScenes, then linkScenes.
 */
public class Level_5 extends ScreenLevel implements ScreenLevel.CreatingLevel {

    /*
     * ACCIONES DE ITEMS Y ESCENAS
     */
    private boolean limpiarVidrio;
    /**
     * Set by applying the luminol in scnVidrio. Stays true from then on, so that scene can show
     * regClaveLuminol on any later visit with the light on.
     */
    private boolean claveLuminol;
    /**
     * Set by the second button in scnInterruptor just before it jumps to scnVidrio. Cleared again
     * when scnVidrio is left, so the light lasts one visit.
     */
    private boolean interPrendido;
    /**
     * Set when the dial in scnCajaFuerte_Clave matches all five angles. scnCajaFuerte reads it on
     * entry and resets it, so it acts as a one-shot signal.
     */
    private boolean AbrirCajaFuerte;
    /**
     * Set once the chain is cut in scnCajita. scnPrincipal reads it on entry to hide its own copy
     * of the chained box.
     */
    private boolean sinCadena;
    /**
     * Set together with claveLuminol. scnCode only makes its code pad visible once this is true.
     */
    private boolean esClave;
    /**
     * Tracks whether the code pad currently reads the right code. Its first true value starts the
     * encounter in scnPrincipal. It also drives the countdown and is set back to false when the
     * timer runs out.
     */
    private boolean esCorrecto;


    //SCENE
    private Scene
            scnArchivo,
            scnCaja, scnCajaFuerte_Clave, scnCajaFuerte, scnCajita, scnCajones, scnCode,
            scnEstanteDerecha, scnFondo, scnInterruptor, scnLateral, scnMesa,
            scnPrincipal, scnRejilla, scnStante, scnTuberia, scnVidrio;

    //ITEMS
    private Item itemBisturi, itemBisturiCinta, itemCinta, itemLataAzul, itemLataMorada,
            itemLataRoja, itemLataVerde, itemLimpiador, itemLuminol, itemPanio,
            itemPanioHumedo, itemSerrucho, itemTubo, itemTuboBisturi, itemTuboCinta;

    /**
     * game_ is also captured by the restart button that scnPrincipal creates after a loss.
     */
    public Level_5(MyGame game_) {
        super(game_);
    }

    /**
     * Every texture the scenes request later through getLvlTexture appears in this list under
     * gfx/levels/level5/, including btnRestart.png. Adding a new overlay means adding its path
     * here as well.
     */
    @Override
    public void loadLevelResources() {

        //Loading Texture SCENE
        loadAsset("gfx/levels/level5/scnArchivo.jpg", Texture.class);
        loadAsset("gfx/levels/level5/scnCajones.jpg", Texture.class);
        loadAsset("gfx/levels/level5/scnCajaFuerte_Clave.jpg", Texture.class);
        loadAsset("gfx/levels/level5/scnCaja.jpg", Texture.class);
        loadAsset("gfx/levels/level5/scnCajaFuerte.jpg", Texture.class);
        loadAsset("gfx/levels/level5/scnCajita.jpg", Texture.class);
        loadAsset("gfx/levels/level5/scnCode.jpg", Texture.class);
        loadAsset("gfx/levels/level5/scnEstanteDerecha.jpg", Texture.class);
        loadAsset("gfx/levels/level5/scnFondo.jpg", Texture.class);
        loadAsset("gfx/levels/level5/scnInterruptor.jpg", Texture.class);
        loadAsset("gfx/levels/level5/scnLateral.jpg", Texture.class);
        loadAsset("gfx/levels/level5/scnMesa.jpg", Texture.class);
        loadAsset("gfx/levels/level5/scnPrincipal.jpg", Texture.class);
        loadAsset("gfx/levels/level5/scnRejilla.jpg", Texture.class);
        loadAsset("gfx/levels/level5/scnStante.jpg", Texture.class);
        loadAsset("gfx/levels/level5/scnTuberia.jpg", Texture.class);
        loadAsset("gfx/levels/level5/scnVidrio.jpg", Texture.class);

        //Loading Texture REGIONES
        loadAsset("gfx/levels/level5/catchBisturi.jpg", Texture.class);
        loadAsset("gfx/levels/level5/catchCinta.jpg", Texture.class);
        loadAsset("gfx/levels/level5/catchLataAzul.png", Texture.class);
        loadAsset("gfx/levels/level5/catchLataRoja.jpg", Texture.class);
        loadAsset("gfx/levels/level5/catchLataVerde.jpg", Texture.class);
        loadAsset("gfx/levels/level5/catchLuminol.jpg", Texture.class);
        loadAsset("gfx/levels/level5/catchPanio.jpg", Texture.class);
        loadAsset("gfx/levels/level5/catchSerrucho.jpg", Texture.class);
        loadAsset("gfx/levels/level5/catchTubo.jpg", Texture.class);
        // The catch images above back the regions that items are collected from through
        // setRegionToCatch, except catchTubo, which scnTuberia hides by hand. These reg images are
        // overlays placed at fixed coordinates and toggled by buttons and enter hooks.
        loadAsset("gfx/levels/level5/regArchivoAbierto.jpg", Texture.class);
        loadAsset("gfx/levels/level5/regCajaAbierta.jpg", Texture.class);
        loadAsset("gfx/levels/level5/regCajaCadena_Principal.jpg", Texture.class);
        loadAsset("gfx/levels/level5/regCajaCadena.png", Texture.class);
        loadAsset("gfx/levels/level5/regCajaFuerte.jpg", Texture.class);
        loadAsset("gfx/levels/level5/regCajaFuerteAbierta.jpg", Texture.class);
        loadAsset("gfx/levels/level5/regCajitaAbierta.jpg", Texture.class);
        loadAsset("gfx/levels/level5/regCajonesAbierto.jpg", Texture.class);
        loadAsset("gfx/levels/level5/regClaveArchivo.jpg", Texture.class);
        loadAsset("gfx/levels/level5/regClaveCajaFuerte.png", Texture.class);
        loadAsset("gfx/levels/level5/regClaveLuminol.jpg", Texture.class);
        loadAsset("gfx/levels/level5/regMesaCajaAbierta.jpg", Texture.class);
        loadAsset("gfx/levels/level5/regPuerta_Principal.jpg", Texture.class);
        loadAsset("gfx/levels/level5/regTubo_Principal.jpg", Texture.class);
        loadAsset("gfx/levels/level5/regVentanaLimpia_Principal.jpg", Texture.class);
        loadAsset("gfx/levels/level5/regInterruptor.jpg", Texture.class);
        loadAsset("gfx/levels/level5/regLataAzul.png", Texture.class);
        loadAsset("gfx/levels/level5/regLataRoja_Principal.jpg", Texture.class);
        loadAsset("gfx/levels/level5/regLataVerd_Principal.jpg", Texture.class);
        loadAsset("gfx/levels/level5/regVidrioLimpio.jpg", Texture.class);
        loadAsset("gfx/levels/level5/regVidrioOscuro.jpg", Texture.class);
        loadAsset("gfx/levels/level5/regZombi.png", Texture.class);

        //Loading Texture OTROS
        loadAsset("gfx/levels/level5/btnRestart.png", Texture.class);

        //Loading Atlas ITEMS
        loadAsset("gfx/levels/level5/items.atlas", TextureAtlas.class);

        //Loading Fonts
        loadAsset("fnt/font.fnt", BitmapFont.class);
        // stroke.fnt is used only for the defeat label in scnPrincipal. font.fnt serves both the
        // code pad and the countdown label.
        loadAsset("fnt/stroke.fnt", BitmapFont.class);
    }

    @Override
    public void createLevel() {
        // Must run before addItems, because every Item is built from getAtlasRegion by region
        // name.
        addAtlasRegions(getAsset("gfx/levels/level5/items.atlas", TextureAtlas.class));
        // Items come first because the scene callbacks refer to the item fields. linkScenes must
        // follow addScenes, since the link methods pass scene fields to AccessTo and those fields
        // would still be null before then.
        addItems();
        addScenes();
        linkScenes();
        setActualScene(scnPrincipal);
        // Every puzzle flag starts false, so no scene opens in a solved state.
        limpiarVidrio = false;
        claveLuminol = false;
        interPrendido = false;
        AbrirCajaFuerte = false;
        sinCadena = false;
        esClave = false;
        esCorrecto = false;
    }

    @Override
    public void addItems() {
        // Clicking the scalpel while the tape is selected tapes them together. The tape animates
        // onto the scalpel's spot, and on arrival the scalpel is swapped for itemBisturiCinta.
        itemBisturi = new Item(this, getAtlasRegion("itemBisturi")) {
            @Override
            public void onClick() {
                if (itemCinta.isSelected()) {
                    itemCinta.addAction(new MoveReturningItem(itemBisturi.getX(), itemBisturi.getY()) {
                        @Override
                        public void onArrival() {
                            // The inventory index is read before removeFromInvetory, so the
                            // combined item can take over the exact slot the scalpel held.
                            int index = itemBisturi.getInventoryIndex();
                            itemBisturi.removeFromInvetory();
                            itemBisturiCinta.addToInvetory(index);
                            // The position is copied before itemBisturi.remove(), so the new item
                            // appears where the old one was drawn.
                            itemBisturiCinta.setPosition(itemBisturi.getX(), itemBisturi.getY());
                            itemBisturi.remove();
                            // toFront keeps the combined item drawn above neighbouring actors.
                            // itemCinta is not removed here, so the same tape can still be used on
                            // the tube.
                            itemBisturiCinta.toFront();
                        }
                    });
                }
            }
        };

        // These items have no click behaviour of their own. They appear through regions, fusions
        // or the swaps above.
        itemBisturiCinta = new Item(this, getAtlasRegion("itemBisturiCinta"));
        itemCinta = new Item(this, getAtlasRegion("itemCinta"));
        itemLataAzul = new Item(this, getAtlasRegion("itemLataAzul"));
        itemLataMorada = new Item(this, getAtlasRegion("itemLataMorada"));
        itemLataRoja = new Item(this, getAtlasRegion("itemLataRoja"));
        itemLataVerde = new Item(this, getAtlasRegion("itemLataVerde"));
        itemLimpiador = new Item(this, getAtlasRegion("itemLimpiador"));
        itemLuminol = new Item(this, getAtlasRegion("itemLuminol"));
        itemPanio = new Item(this, getAtlasRegion("itemPanio"));
        itemPanioHumedo = new Item(this, getAtlasRegion("itemPanioHumedo"));
        itemSerrucho = new Item(this, getAtlasRegion("itemSerrucho"));
        // The same tape-swap pattern as itemBisturi, but it turns the tube into itemTuboCinta in
        // the tube's inventory slot.
        itemTubo = new Item(this, getAtlasRegion("itemTubo")) {
            @Override
            public void onClick() {
                if (itemCinta.isSelected()) {
                    itemCinta.addAction(new MoveReturningItem(itemTubo.getX(), itemTubo.getY()) {
                        @Override
                        public void onArrival() {
                            int index = itemTubo.getInventoryIndex();
                            itemTubo.removeFromInvetory();
                            itemTuboCinta.addToInvetory(index);
                            itemTuboCinta.setPosition(itemTubo.getX(), itemTubo.getY());
                            itemTubo.remove();
                            itemTuboCinta.toFront();
                        }
                    });
                }
            }
        };
        itemTuboBisturi = new Item(this, getAtlasRegion("itemTuboBisturi"));
        itemTuboCinta = new Item(this, getAtlasRegion("itemTuboCinta"));

        // Each fusion pair is registered on both items with the same third item. Blue and red make
        // purple, green and purple make the cleaner, the cleaner and the cloth make the wet cloth,
        // and the two taped items make itemTuboBisturi.
        itemLataAzul.setToFusion(itemLataRoja, itemLataMorada);
        itemLataRoja.setToFusion(itemLataAzul, itemLataMorada);
        itemLataVerde.setToFusion(itemLataMorada, itemLimpiador);
        itemLataMorada.setToFusion(itemLataVerde, itemLimpiador);
        itemLimpiador.setToFusion(itemPanio, itemPanioHumedo);
        itemPanio.setToFusion(itemLimpiador, itemPanioHumedo);
        itemTuboCinta.setToFusion(itemBisturiCinta, itemTuboBisturi);
        itemBisturiCinta.setToFusion(itemTuboCinta, itemTuboBisturi);


        // All fifteen items are registered up front, including combined ones that only become
        // reachable later through fusion or swap.
        addItem(itemBisturi);
        addItem(itemBisturiCinta);
        addItem(itemCinta);
        addItem(itemLataAzul);
        addItem(itemLataMorada);
        addItem(itemLataRoja);
        addItem(itemLataVerde);
        addItem(itemLimpiador);
        addItem(itemLuminol);
        addItem(itemPanio);
        addItem(itemPanioHumedo);
        addItem(itemSerrucho);
        addItem(itemTubo);
        addItem(itemTuboBisturi);
        addItem(itemTuboCinta);
    }

    @Override
    public void addScenes() {
        // A two-step reveal: the first tap opens the archive and the second, on almost the same
        // spot, shows the clue overlay.
        scnArchivo = new Scene(this, getLvlTexture("scnArchivo.jpg")) {
            ActionButton btnArchivo, btnZoom;
            RegionActor regArchivoAbierto, regClaveArchivo;

            @Override
            public void onCreateScene() {
                regArchivoAbierto = new RegionActor(getLvlTexture("regArchivoAbierto.jpg"), 372, 157, false);
                regClaveArchivo = new RegionActor(getLvlTexture("regClaveArchivo.jpg"), 376, 269, false);
                btnArchivo = new ActionButton(352, 314, 150) {
                    @Override
                    public void onTouchDown() {
                        regArchivoAbierto.addAction(new ShowIn(.3f));
                        btnArchivo.setVisible(false);
                        btnZoom.setVisible(true);
                    }
                };
                // Sits one pixel lower than btnArchivo with the same size. It stays hidden until
                // the first tap, so the same area advances the reveal one step at a time.
                btnZoom = new ActionButton(352, 315, 150) {
                    @Override
                    public void onTouchDown() {
                        regClaveArchivo.addAction(new ShowIn(.3f));
                        btnZoom.setVisible(false);
                    }
                };
                btnZoom.setVisible(false);
                addActor(regArchivoAbierto);
                addActor(regClaveArchivo);
                addActor(btnArchivo);
                addActor(btnZoom);
            }

            // Every entry closes the archive again and restores the first button, so the reveal
            // never persists between visits.
            @Override
            public void onEnterScene() {
                regArchivoAbierto.setVisible(false);
                regClaveArchivo.setVisible(false);
                btnArchivo.setVisible(true);
                btnZoom.setVisible(false);
            }
        };
        // This scene has no onEnterScene, so once the box is opened it stays open and the catch
        // regions stay shown.
        scnCaja = new Scene(this, getLvlTexture("scnCaja.jpg")) {
            ActionButton btnAbrirCaja;
            RegionActor catchLuminol, catchSerrucho, regCajaAbierta;

            @Override
            public void onCreateScene() {
                regCajaAbierta = new RegionActor(getLvlTexture("regCajaAbierta.jpg"), 127, 157, false);
                catchLuminol = new RegionActor(getLvlTexture("catchLuminol.jpg"), 436, 217, false);
                catchSerrucho = new RegionActor(getLvlTexture("catchSerrucho.jpg"), 436, 217, false);
                // One tap opens the box and reveals both pickups. The luminol and saw regions
                // share a position and are linked to their items below.
                btnAbrirCaja = new ActionButton(417, 247, 230) {
                    @Override
                    public void onTouchDown() {
                        regCajaAbierta.addAction(new ShowIn(.3f));
                        catchLuminol.addAction(new ShowIn(.3f));
                        catchSerrucho.addAction(new ShowIn(.3f));
                        btnAbrirCaja.setVisible(false);
                    }
                };
                addActor(regCajaAbierta);
                addActor(catchLuminol);
                addActor(catchSerrucho);
                addActor(btnAbrirCaja);
                itemLuminol.setRegionToCatch(catchLuminol);
                itemSerrucho.setRegionToCatch(catchSerrucho);
            }
        };
        // The dial safe puzzle. Each tap on the dial turns it by a multiple of 36 degrees and
        // records that value. Five recorded values equal to angulosCombinacion open the safe.
        scnCajaFuerte_Clave = new Scene(this, getLvlTexture("scnCajaFuerte_Clave.jpg")) {
            RegionActor regClaveCajaFuerte;
            int[] rotacionesRealizadas;
            int indiceActual;
            ActionButton regRueda;
            int[] angulosCombinacion;

            @Override
            public void onCreateScene() {
                // Each value is a multiple of 36, which is the only kind of value the tap handler
                // can record after its rounding step.
                angulosCombinacion = new int[]{72, -144, -216, -252, -324};
                regClaveCajaFuerte = new RegionActor(getLvlTexture("regClaveCajaFuerte.png"), 412, 243);
                addActor(regClaveCajaFuerte);
                // An invisible button over the dial's bounds that receives the taps. x and y in
                // clicked are local to this button.
                regRueda = new ActionButton(regClaveCajaFuerte.getX(), regClaveCajaFuerte.getY(), regClaveCajaFuerte.getWidth(), regClaveCajaFuerte.getHeight());
                regRueda.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        // Converts the tap angle into a turn. With the dial at rotation 0, a tap
                        // right of centre gives angle 0, so 90 - 0 + 0 - 9 = 81. A tap straight
                        // above gives 90 - 90 - 9 = -9. The dial's current rotation is added in,
                        // so the same spot yields a different value once the dial has turned.
                        float anguloGiro = 90 - calcularAnguloCentral(x, y) + regClaveCajaFuerte.getRotation() - 9f;
                        // Java's % keeps the sign of the dividend, so this truncates toward zero
                        // to a multiple of 36. For example, 81 % 36 = 9 gives 72, and -99 % 36 =
                        // -27 gives -72.
                        anguloGiro -= anguloGiro % 36;
                        System.out.println(anguloGiro);
                        // Only the first five taps are stored. Later taps still turn the dial but
                        // cannot change the record until onEnterScene resets it.
                        if (indiceActual < 5)
                            rotacionesRealizadas[indiceActual++] = (int) anguloGiro;
                        // The combination check runs in onFinish, after this rotation's action
                        // completes, not at the moment of the tap.
                        regClaveCajaFuerte.addAction(new RotateIn(anguloGiro, 1) {
                            @Override
                            public void onFinish() {
                                // Arrays.equals needs all five slots to match. Unfilled slots hold
                                // 0 and no target angle is 0, so the check can only pass after the
                                // fifth recorded tap.
                                if (Arrays.equals(angulosCombinacion,rotacionesRealizadas)) {
                                    System.out.println("listo para ejecutar");
                                    // Nothing here changes scene. scnCajaFuerte picks up the flag
                                    // the next time it is entered.
                                    AbrirCajaFuerte = true;
                                }
                            }
                        });
                    }

                    public float calcularAnguloCentral(float x, float y) {
                        // The button's getX cancels out, leaving dx = x - width / 2 and dy = y -
                        // height / 2, the tap offset from the dial's centre.
                        float dx = regRueda.getX() + x - (regRueda.getX() + regRueda.getWidth() / 2);
                        float dy = regRueda.getY() + y - (regRueda.getY() + regRueda.getHeight() / 2);
                        // Works on absolute values, giving an angle from 0 to 90. When dx is 0 the
                        // division gives Infinity and atan returns 90 degrees.
                        float anguloPrimerCuadrante = (float) (Math.atan(Math.abs(dy) / Math.abs(dx)) * 180 / Math.PI);
                        // Maps the first-quadrant angle to 0 to 360 degrees, counter-clockwise
                        // from the positive x axis. A base of 30 becomes 150 for the upper-left
                        // quadrant, 210 for the lower-left and 330 for the lower-right.
                        return (dx >= 0 && dy >= 0) ? anguloPrimerCuadrante
                                : (dx < 0 && dy > 0) ? 180 - anguloPrimerCuadrante
                                : (dx <= 0 && dy <= 0) ? 180 + anguloPrimerCuadrante
                                : 360 - anguloPrimerCuadrante;
                    }
                });
                addActor(regRueda);
            }

            @Override
            public void onEnterScene() {
                // rotacionesRealizadas is only allocated here, so the tap handler relies on this
                // entry hook having run. Each visit also restarts the sequence from an upright
                // dial.
                rotacionesRealizadas = new int[5];
                regClaveCajaFuerte.setRotation(0);
                indiceActual = 0;
            }
        };
        // The safe opens in two stages: first the door region and the link to the dial, then,
        // after the dial is solved, the opened safe and the scalpel pickup.
        scnCajaFuerte = new Scene(this, getLvlTexture("scnCajaFuerte.jpg")) {
            ActionButton btnFuerte, btnAbrirFuerte;
            RegionActor regCajaFuerte, regCajaFuerteAbierta, catchBisturi;
            AccessTo acsCajaFuerte_Clave;

            @Override
            public void onCreateScene() {
                regCajaFuerte = new RegionActor(getLvlTexture("regCajaFuerte.jpg"), 127, 157, false);
                regCajaFuerteAbierta = new RegionActor(getLvlTexture("regCajaFuerteAbierta.jpg"), 127, 157, false);
                catchBisturi = new RegionActor(getLvlTexture("catchBisturi.jpg"), 456, 315, false);
                btnFuerte = new ActionButton(465, 290, 150) {
                    @Override
                    public void onTouchDown() {
                        regCajaFuerte.setVisible(true);
                        btnFuerte.setVisible(false);
                        // acsCajaFuerte_Clave is created in linkToScenes, so this handler needs
                        // linkScenes to have run before the button is pressed.
                        acsCajaFuerte_Clave.setVisible(true);
                    }
                };
                // Hidden at creation and shown only by onEnterScene after the dial sets
                // AbrirCajaFuerte.
                btnAbrirFuerte = new ActionButton(465, 290, 150, false) {
                    @Override
                    public void onTouchDown() {
                        btnAbrirFuerte.setVisible(false);
                        regCajaFuerteAbierta.setVisible(true);
                        catchBisturi.setVisible(true);
                    }
                };
                addActor(regCajaFuerte);
                addActor(regCajaFuerteAbierta);
                addActor(btnFuerte);
                addActor(btnAbrirFuerte);
                addActor(catchBisturi);
                // The scalpel can only be collected once catchBisturi is visible, which happens
                // after btnAbrirFuerte is pressed.
                itemBisturi.setRegionToCatch(catchBisturi);
            }

            @Override
            public void linkToScenes() {
                // Placed over the same area as the two buttons and kept hidden until btnFuerte is
                // pressed, so the area leads to the dial only after the door is shown.
                acsCajaFuerte_Clave = new AccessTo(scnCajaFuerte_Clave, 465, 290, 150);
                acsCajaFuerte_Clave.setVisible(false);
                addActor(acsCajaFuerte_Clave);
            }

            // Consumes the flag: it shows the open button, hides the dial link and resets
            // AbrirCajaFuerte to false so the switch happens once.
            @Override
            public void onEnterScene() {
                if (AbrirCajaFuerte) {
                    btnAbrirFuerte.setVisible(true);
                    acsCajaFuerte_Clave.setVisible(false);
                    AbrirCajaFuerte = false;
                }
            }
        };
        // The small box starts chained. Cutting the chain with the saw unlocks a second button
        // that opens the box and reveals the tape.
        scnCajita = new Scene(this, getLvlTexture("scnCajita.jpg")) {
            ActionButton btnAbrirCaja, btnCadena;
            RegionActor regCajaCadena, regCajitaAbierta, catchCinta;

            @Override
            public void onCreateScene() {
                regCajaCadena = new RegionActor(getLvlTexture("regCajaCadena.png"), 274, 163, true);
                regCajitaAbierta = new RegionActor(getLvlTexture("regCajitaAbierta.jpg"), 315, 335,
                        false);
                catchCinta = new RegionActor(getLvlTexture("catchCinta.jpg"), 315, 335, false);
                // btnCadena and btnAbrirCaja cover the same rectangle. One is hidden while the
                // other is active, so the area acts as cut first, then open.
                btnCadena = new ActionButton(328, 210, 350, 250) {
                    @Override
                    public void onTouchDown() {
                        // Only reacts when the saw is the selected item. Otherwise the tap does
                        // nothing.
                        if (itemSerrucho.isSelected()) {
                            itemSerrucho.addAction(new MoveReturningItem(328, 210) {
                                @Override
                                public void onArrival() {
                                    regCajaCadena.setVisible(false);
                                    // Also read by scnPrincipal to hide its own view of the
                                    // chained box.
                                    sinCadena = true;
                                    btnCadena.setVisible(false);
                                    btnAbrirCaja.setVisible(true);
                                }
                            });
                        }
                    }
                };
                btnAbrirCaja = new ActionButton(328, 210, 350, 250, false) {
                    @Override
                    public void onTouchDown() {
                        regCajitaAbierta.setVisible(true);
                        catchCinta.setVisible(true);
                        btnAbrirCaja.setVisible(false);
                    }
                };
                addActor(regCajaCadena);
                addActor(regCajitaAbierta);
                addActor(catchCinta);
                addActor(btnCadena);
                addActor(btnAbrirCaja);
                itemCinta.setRegionToCatch(catchCinta, true);
            }
        };
        // The drawer opens on a tap and closes again on every entry, because onEnterScene restores
        // the hidden overlay and the visible button.
        scnCajones = new Scene(this, getLvlTexture("scnCajones.jpg")) {
            ActionButton btnCajonAbrir;
            RegionActor regCajonesAbierto;

            @Override
            public void onCreateScene() {
                regCajonesAbierto = new RegionActor(getLvlTexture("regCajonesAbierto.jpg"), 293, 157, false);
                btnCajonAbrir = new ActionButton(309, 372, 150) {
                    @Override
                    public void onTouchDown() {
                        regCajonesAbierto.addAction(new ShowIn(.3f));
                        btnCajonAbrir.setVisible(false);
                    }
                };
                addActor(regCajonesAbierto);
                addActor(btnCajonAbrir);
            }

            @Override
            public void onEnterScene() {
                btnCajonAbrir.setVisible(true);
                regCajonesAbierto.setVisible(false);
            }
        };
        // Hosts a four-digit code pad whose correctness feeds esCorrecto. The pad stays hidden
        // until the luminol step sets esClave.
        scnCode = new Scene(this, getLvlTexture("scnCode.jpg")) {
            Label.LabelStyle styPass;
            Password password;

            @Override
            public void onCreateScene() {
                styPass = new Label.LabelStyle(getFont("font.fnt"), Color.WHITE);
                password = new Password(styPass, 0.8f) {
                    Code cod1, cod2, cod3, cod4;

                    @Override
                    public void toCreatePassword() {
                        // The four digit positions share y = 321 and are spaced across the pad.
                        // They are added in order, which is the order isPassword compares them in.
                        cod1 = new Code(307, 321);
                        cod2 = new Code(406, 321);
                        cod3 = new Code(507, 321);
                        cod4 = new Code(611, 321);
                        addCodeToPass(cod1);
                        addCodeToPass(cod2);
                        addCodeToPass(cod3);
                        addCodeToPass(cod4);
                    }

                    @Override
                    public void onChangeCode() {
                        // Re-evaluated on every change. A match turns the digits green and sets
                        // esCorrecto, and any later change away from the code turns them white and
                        // clears the flag again.
                        if (isPassword("4197")) {
                            password.setColor(Color.GREEN);
                            esCorrecto = true;
                        } else {
                            password.setColor(Color.WHITE);
                            esCorrecto = false;
                        }
                    }

                };
                password.setVisible(false);
                addActor(password);
            }

            // Once esClave is true, the pad is shown on every later entry. It is never hidden
            // again here.
            @Override
            public void onEnterScene() {
                if(esClave) password.setVisible(true);
            }
        };
        // The green can is picked up directly from catchLataVerde.
        scnEstanteDerecha = new Scene(this, getLvlTexture("scnEstanteDerecha.jpg")) {
            RegionActor catchLataVerde;

            @Override
            public void onCreateScene() {
                catchLataVerde = new RegionActor(getLvlTexture("catchLataVerde.jpg"), 397, 217);
                addActor(catchLataVerde);
                itemLataVerde.setRegionToCatch(catchLataVerde, true);
            }
        };
        scnFondo = new Scene(this, getLvlTexture("scnFondo.jpg")) {
            AccessTo acsCaja, acsCajaFuerte, acsInterruptor, acsRejilla, acsTuberia;
            RegionActor regTubo_Principal;

            // The room's back wall links to five close-up scenes, and scnLateral is set as its
            // left neighbour.
            @Override
            public void linkToScenes() {
                acsCaja = new AccessTo(scnCaja, 315, 214, 100);
                acsCajaFuerte = new AccessTo(scnCajaFuerte, 572, 354, 100);
                acsInterruptor = new AccessTo(scnInterruptor, 360, 316, 100);
                acsRejilla = new AccessTo(scnRejilla, 651, 245, 100);
                acsTuberia = new AccessTo(scnTuberia, 256, 366, 100);
                addActor(acsCaja);
                addActor(acsCajaFuerte);
                addActor(acsInterruptor);
                addActor(acsRejilla);
                addActor(acsTuberia);
                setLeftScene(scnLateral);
            }

            @Override
            public void onCreateScene() {
                regTubo_Principal = new RegionActor(getLvlTexture("regTubo_Principal.jpg"), 257, 340, false);
                addActor(regTubo_Principal);
            }

            // regTubo_Principal appears once itemTubo has been captured and is never hidden again.
            @Override
            public void onEnterScene() {
                if (itemTubo.isCaptured()) regTubo_Principal.setVisible(true);
            }
        };
        // The light switch. It becomes usable only after the window is cleaned, and pressing it
        // twice turns the light on and jumps straight to scnVidrio.
        scnInterruptor = new Scene(this, getLvlTexture("scnInterruptor.jpg")) {
            ActionButton btnInterruptor, btnAcs;
            RegionActor regInterruptor;

            @Override
            public void onCreateScene() {
                regInterruptor = new RegionActor(getLvlTexture("regInterruptor.jpg"), 466, 305, false);
                // Created hidden and shown by onEnterScene only once limpiarVidrio is true.
                btnInterruptor = new ActionButton(428, 275, 120, 150, false) {
                    @Override
                    public void onTouchDown() {
                        regInterruptor.setVisible(true);
                        btnInterruptor.setVisible(false);
                        btnAcs.setVisible(true);
                    }
                };
                // Covers the same rectangle as btnInterruptor, so the second press of the same
                // spot lands on this button.
                btnAcs = new ActionButton(428, 275, 120, 150, false) {
                    @Override
                    public void onTouchDown() {
                        interPrendido = true;
                        System.out.println("interPrendido");
                        // The flag is set before switching, so it is already true when scnVidrio's
                        // enter hook reads it.
                        setActualScene(scnVidrio);
                    }
                };
                addActor(regInterruptor);
                addActor(btnInterruptor);
                addActor(btnAcs);
            }

            // Each entry hides the switch overlay and the second button again, so the two-press
            // sequence restarts on every visit.
            @Override
            public void onEnterScene() {
                if (limpiarVidrio) btnInterruptor.setVisible(true);
                regInterruptor.setVisible(false);
                btnAcs.setVisible(false);
            }
        };
        // The middle room of the horizontal chain: scnPrincipal to the left, scnFondo to the
        // right.
        scnLateral = new Scene(this, getLvlTexture("scnLateral.jpg")) {
            AccessTo acsArchivo, acsCajones, acsMesa, acsVidrio;
            RegionActor regVentanaLimpia_Principal;

            @Override
            public void linkToScenes() {
                acsArchivo = new AccessTo(scnArchivo, 700, 236, 100);
                acsCajones = new AccessTo(scnCajones, 592, 187, 100);
                acsMesa = new AccessTo(scnMesa, 490, 264, 100);
                acsVidrio = new AccessTo(scnVidrio, 339, 283, 100);
                addActor(acsArchivo);
                addActor(acsCajones);
                addActor(acsMesa);
                addActor(acsVidrio);
                setLeftScene(scnPrincipal);
                setRigthScene(scnFondo);
            }

            @Override
            public void onCreateScene() {
                regVentanaLimpia_Principal = new RegionActor(getLvlTexture("regVentanaLimpia_Principal.jpg"), 322, 233, false);
                addActor(regVentanaLimpia_Principal);
            }

            // Shows the clean-window overlay once scnVidrio has set limpiarVidrio. It is never
            // hidden afterwards.
            @Override
            public void onEnterScene() {
                if (limpiarVidrio) regVentanaLimpia_Principal.setVisible(true);
            }
        };
        scnMesa = new Scene(this, getLvlTexture("scnMesa.jpg")) {
            ActionButton btnCaja;
            RegionActor catchLataAzul, regLataAzul, regMesaCajaAbierta;

            @Override
            public void onCreateScene() {
                regLataAzul = new RegionActor(getLvlTexture("regLataAzul.png"), 418, 452);
                catchLataAzul = new RegionActor(getLvlTexture("catchLataAzul.png"), 418, 246, false);
                regMesaCajaAbierta = new RegionActor(getLvlTexture("regMesaCajaAbierta.jpg"), 127, 157, false);
                // Opening the box reveals the blue-can pickup. There is no onEnterScene, so the
                // box stays open.
                btnCaja = new ActionButton(480, 402, 150) {
                    @Override
                    public void onTouchDown() {
                        catchLataAzul.addAction(new ShowIn(.3f));
                        regMesaCajaAbierta.addAction(new ShowIn(.3f));
                        btnCaja.setVisible(false);
                    }
                };
                addActor(regLataAzul);
                addActor(regMesaCajaAbierta);
                addActor(catchLataAzul);
                addActor(btnCaja);
                itemLataAzul.setRegionToCatch(catchLataAzul);
            }
        };
        // The starting room. On each entry it mirrors pickups made elsewhere, and it runs the
        // timed zombie sequence once the code is correct.
        scnPrincipal = new Scene(this, getLvlTexture("scnPrincipal.jpg")) {
            RegionActor alertaRoja, regLataRoja_Principal, regLataVerd_Principal;
            RegionActor regCajaCadena_Principal, regPuerta_Principal, regZombi;
            Label mensajeDerrota, contador;
            ActionButton btnMatarZombi;
            AccessTo acsCode, acsEstanteDerecha, acsStante, acsCajita;
            // Counts successful hits on the zombie. It is never reset, and four hits win.
            int i = 0;
            // Seconds left in the encounter. contador counts it down and the zombie's growth
            // action reads it as its duration.
            float tiempoLimite=5;

            @Override
            public void linkToScenes() {
                acsCode = new AccessTo(scnCode, 435, 290, 100);
                acsEstanteDerecha = new AccessTo(scnEstanteDerecha, 577, 250, 100);
                acsStante = new AccessTo(scnStante, 315, 305, 100);
                acsCajita = new AccessTo(scnCajita, 600, 158, 100, 90);
                addActor(acsCode);
                addActor(acsEstanteDerecha);
                addActor(acsStante);
                addActor(acsCajita);
                setRigthScene(scnLateral);
            }

            @Override
            public void onCreateScene() {
                regLataRoja_Principal = new RegionActor(getLvlTexture("regLataRoja_Principal.jpg"), 379, 343);
                regLataVerd_Principal = new RegionActor(getLvlTexture("regLataVerd_Principal.jpg"), 638, 262);
                regCajaCadena_Principal = new RegionActor(getLvlTexture("regCajaCadena_Principal.jpg"), 587, 158);
                regPuerta_Principal = new RegionActor(getLvlTexture("regPuerta_Principal.jpg"), 252, 188, false);
                // Hidden until the encounter starts. Its actions are cleared on a win, or chained
                // into the defeat animation when the timer ends.
                regZombi = new RegionActor(getLvlTexture("regZombi.png"), 443, 229, 80, 224, false);
                // A red overlay covering the scene area, pulsing while the encounter runs.
                alertaRoja = new RegionActor(Statics.REG_ROJO, 127, 157, 741, 409);
                // One pulse rises to alpha 0.5 over 0.5 s and falls to 0 over 0.5 s, so each cycle
                // lasts one second and loops forever.
                AlphaAction aparecer = new AlphaAction();
                aparecer.setDuration(.5f);
                aparecer.setAlpha(.5f);
                aparecer.setInterpolation(Interpolation.sine);
                AlphaAction desaparecer = new AlphaAction();
                desaparecer.setDuration(.5f);
                desaparecer.setAlpha(0);
                desaparecer.setInterpolation(Interpolation.sine);
                alertaRoja.addAction(Actions.forever(new SequenceAction(aparecer, desaparecer)));
                alertaRoja.setVisible(false);
                addActor(alertaRoja);
                // Hidden until the encounter starts. It only reacts when itemTuboBisturi is the
                // selected item.
                btnMatarZombi = new ActionButton(433, 223, 100, 240, false) {
                    @Override
                    public void onTouchDown() {
                        if (itemTuboBisturi.isSelected()) {
                            itemTuboBisturi.addAction(new MoveReturningItem(433, 223) {
                                @Override
                                public void onArrival() {
                                    i++;
                                    // On the fourth hit the encounter ends in a win. The button is
                                    // hidden at the same time, so no fifth hit can register.
                                    if (i == 4) {
                                        // clearActions drops the running growth action before it
                                        // completes, so its end(), which starts the defeat, never
                                        // runs.
                                        regZombi.clearActions();
                                        regZombi.addAction(new HideIn(1));
                                        contador.addAction(new HideIn(1));
                                        alertaRoja.setVisible(false);
                                        btnMatarZombi.setVisible(false);
                                        // The door region is visible from the start of the
                                        // encounter but gets its click handler only here, so it
                                        // leads to the next level only after a win.
                                        regPuerta_Principal.addListener(new ClickListener() {
                                            @Override
                                            public void clicked(InputEvent event, float x, float y) {
                                                super.clicked(event, x, y);
                                                goToNextLevel();
                                            }
                                        });
                                    }
                                }
                            });
                        }
                    }
                };

                addActor(regLataRoja_Principal);
                addActor(regLataVerd_Principal);
                addActor(regCajaCadena_Principal);
                addActor(regPuerta_Principal);
                addActor(regZombi);
                addActor(btnMatarZombi);
                Label.LabelStyle style = new Label.LabelStyle();
                style.font = getFont("stroke.fnt");
                // BitmapFontData.scale adds the amount to the current scale, turning 1 into 1.5.
                // It changes the BitmapFont object itself, not just this style.
                style.font.getData().scale(0.5f);
                style.fontColor = Color.RED;
                mensajeDerrota = new Label("You Died", style);
                mensajeDerrota.setVisible(false);
                mensajeDerrota.setPosition(303, 164);
                addActor(mensajeDerrota);
            }

            @Override
            public void onEnterScene() {
                // Brings the overlay back to the top on each entry, so actors added later in this
                // scene stay beneath it.
                alertaRoja.toFront();
                // Checked on every entry, so the red and green cans shown in this room disappear
                // once they have been picked up elsewhere.
                if (itemLataRoja.isCaptured()) regLataRoja_Principal.setVisible(false);
                else regLataRoja_Principal.setVisible(true);
                if (itemLataVerde.isCaptured()) regLataVerd_Principal.setVisible(false);
                else regLataVerd_Principal.setVisible(true);
                // The chained-box view is hidden once the chain is cut and is never shown again.
                if (sinCadena) regCajaCadena_Principal.setVisible(false);
                // Starts the zombie encounter on the first entry while the code pad reads the right
                // code. The counter, the growth action and the hidden access points are all set up
                // on that entry, and the font is scaled only then.
                if (esCorrecto && contador == null) {
                    Label.LabelStyle style = new Label.LabelStyle();
                    style.font = getFont("font.fnt");
                    style.font.getData().scale(0.5f);
                    contador = new Label("0", style) {
                        @Override
                        public void act(float delta) {
                            super.act(delta);
                            if(esCorrecto){
                                // Counts down while esCorrecto holds. The int cast truncates, so
                                // 4.7 s shows 4, and the label reads 0 for the final second.
                                tiempoLimite -= delta;
                                contador.setText("" + (int) tiempoLimite);
                            }
                        }
                    };
                    contador.setPosition(778, 356);
                    contador.setVisible(false);
                    addActor(contador);

                    // These steps start the encounter: they show the zombie, the kill button, the
                    // door and the counter.
                    btnMatarZombi.setVisible(true);
                    regPuerta_Principal.setVisible(true);
                    regZombi.setVisible(true);
                    alertaRoja.setVisible(true);
                    // With touch disabled, taps pass through the red overlay to the zombie button
                    // beneath it.
                    alertaRoja.setTouchable(Touchable.disabled);
                    alertaRoja.toFront();
                    contador.setVisible(true);
                    // begin() reads tiempoLimite when the action first runs, so the zombie grows
                    // by 0.6 in scale over the time left at that moment, at most 5 s.
                    regZombi.addAction(new ScaleByAction() {
                        @Override
                        protected void begin() {
                            super.begin();
                            setAmount(0.6f);
                            setDuration(tiempoLimite);
                        }

                        @Override
                        protected void end() {
                            // Clearing esCorrecto stops the countdown. Because contador is no
                            // longer null, the encounter setup never runs again.
                            esCorrecto = false;
                            contador.addAction(new HideIn(1));
                            alertaRoja.setVisible(false);
                            // This and the move below are added together and run together: the
                            // zombie grows by 3.6 and drops 350 pixels over 0.5 s.
                            regZombi.addAction(new ScaleByAction() {
                                @Override
                                protected void begin() {
                                    super.begin();
                                    setAmount(3.6f);
                                    setDuration(.5f);
                                }

                                @Override
                                protected void end() {
                                    // Only the scale action's end() shows the defeat text. The
                                    // restart button appears once that text's ShowIn has finished.
                                    mensajeDerrota.addAction(new ShowIn(1) {
                                        @Override
                                        public void onFinish() {
                                            FloatingButton fltRestart = new FloatingButton(getLvlTexture("btnRestart.png"), 392, 487) {
                                                @Override
                                                public void onReleaseButton() {
                                                    // Restarting goes through game_, not through this
                                                    // screen's own state.
                                                    game_.restartLevel();
                                                }
                                            };
                                            fltRestart.setParams(1.15f, 0.1f);
                                            fltRestart.toFront();
                                            addActor(fltRestart);

                                        }
                                    });
                                }
                            });
                            regZombi.addAction(new MoveByAction() {
                                @Override
                                protected void begin() {
                                    super.begin();
                                    setDuration(.5f);
                                    setAmountY(-350);
                                }
                            });
                        }
                    });
                    // During the encounter these three access points are hidden, which keeps the
                    // player from reaching them. acsCajita stays visible.
                    acsEstanteDerecha.setVisible(false);
                    acsStante.setVisible(false);
                    acsCode.setVisible(false);
                }
            }
        };
        // The cloth is picked up directly from catchPanio.
        scnRejilla = new Scene(this, getLvlTexture("scnRejilla.jpg")) {
            RegionActor catchPanio;

            @Override
            public void onCreateScene() {
                catchPanio = new RegionActor(getLvlTexture("catchPanio.jpg"), 364, 187);
                addActor(catchPanio);
                itemPanio.setRegionToCatch(catchPanio, true);
            }
        };
        // The red can is picked up directly from catchLataRoja.
        scnStante = new Scene(this, getLvlTexture("scnStante.jpg")) {
            RegionActor catchLataRoja;

            @Override
            public void onCreateScene() {
                catchLataRoja = new RegionActor(getLvlTexture("catchLataRoja.jpg"), 386, 211);
                addActor(catchLataRoja);
                itemLataRoja.setRegionToCatch(catchLataRoja, true);
            }
        };
        // The tube is cut out with the saw instead of being caught from a region.
        scnTuberia = new Scene(this, getLvlTexture("scnTuberia.jpg")) {
            ActionButton btnTubo;
            RegionActor catchTubo;

            @Override
            public void onCreateScene() {
                catchTubo = new RegionActor(getLvlTexture("catchTubo.jpg"), 460, 161);
                btnTubo = new ActionButton(410, 251, 150, 250) {
                    @Override
                    public void onTouchDown() {
                        // The inventory check is made before the saw animates, so a full inventory
                        // turns the tap into a no-op.
                        if (itemSerrucho.isSelected() && !getInventory().isFull()) {
                            itemSerrucho.addAction(new MoveReturningItem(410, 251) {
                                @Override
                                public void onArrival() {
                                    // The tube is placed at the saw's target point before
                                    // moveToInventory is called. The catch image and the button
                                    // are then hidden, so this happens once.
                                    itemTubo.setPosition(410, 251);
                                    itemTubo.moveToInventory();
                                    catchTubo.setVisible(false);
                                    btnTubo.setVisible(false);
                                }
                            });
                        }
                    }
                };
                addActor(catchTubo);
                addActor(btnTubo);
            }
        };
        // The window is cleaned with eight wipes of the wet cloth. Then the luminol can be
        // applied, and its result shows only while the light from scnInterruptor is on.
        scnVidrio = new Scene(this, getLvlTexture("scnVidrio.jpg")) {
            RegionActor regClaveLuminol, regVidrioLimpio, regVidrioOscuro;
            int i = 0;
            ActionButton btnLimpiador, btnLuminol;

            @Override
            public void onCreateScene() {
                // Starts fully transparent through setColor alpha 0, then becomes more opaque with
                // each wipe.
                regVidrioLimpio = new RegionActor(getLvlTexture("regVidrioLimpio.jpg"), 127, 157, true);
                regVidrioLimpio.setColor(1, 1, 1, 0);
                regVidrioOscuro = new RegionActor(getLvlTexture("regVidrioOscuro.jpg"), 127, 157, false);
                regClaveLuminol = new RegionActor(getLvlTexture("regClaveLuminol.jpg"), 127, 157, false);
                btnLimpiador = new ActionButton(389, 272, 190) {
                    @Override
                    public void onTouchDown() {
                        // Only the wet cloth works here. Other selected items leave the tap
                        // unanswered.
                        if (itemPanioHumedo.isSelected()) {
                            itemPanioHumedo.addAction(new MoveReturningItem(389, 272) {
                                @Override
                                public void onArrival() {
                                    i++;
                                    // Alpha rises by 0.125 per wipe: one wipe gives 0.125, four
                                    // give 0.5 and eight give 1.0.
                                    regVidrioLimpio.setColor(1, 1, 1, i * 0.125f);
                                    // At eight wipes the wet cloth leaves the inventory, the wipe
                                    // button hides and the luminol button appears. limpiarVidrio
                                    // then unlocks the switch and the clean-window overlay
                                    // elsewhere.
                                    if (i == 8) {
                                        itemPanioHumedo.remove();
                                        itemPanioHumedo.removeFromInvetory();
                                        btnLimpiador.setVisible(false);
                                        limpiarVidrio = true;
                                        btnLuminol.setVisible(true);
                                    }
                                }
                            });
                        }
                    }
                };
                // Created hidden and shown only after the eighth wipe, in the same spot as
                // btnLimpiador.
                btnLuminol = new ActionButton(389, 272, 190, false) {
                    @Override
                    public void onTouchDown() {
                        if (itemLuminol.isSelected()) {
                            itemLuminol.addAction(new MoveItemFromInventory(389, 272) {
                                @Override
                                public void onArrival() {
                                    // Both flags are set whether or not the light is on. esClave
                                    // alone makes the code pad in scnCode visible.
                                    claveLuminol = true;
                                    esClave=true;
                                    // With the light on, the result appears now. Otherwise it
                                    // stays hidden, and onEnterScene shows it on a later visit
                                    // with the light on.
                                    if (interPrendido)
                                        regClaveLuminol.addAction(new ShowIn(.3f));
                                    else regClaveLuminol.setVisible(false);
                                }
                            });
                        }
                    }
                };
                addActor(regVidrioLimpio);
                addActor(regVidrioOscuro);
                addActor(regClaveLuminol);
                addActor(btnLimpiador);
                addActor(btnLuminol);
            }

            // The dark overlay and the luminol result depend on interPrendido, which is true only
            // when this scene is reached through the switch.
            @Override
            public void onEnterScene() {
                if (interPrendido) regVidrioOscuro.setVisible(true);
                if (claveLuminol && interPrendido) regClaveLuminol.setVisible(true);
            }

            @Override
            public void onExitScene() {
                regVidrioOscuro.setVisible(false);
                regClaveLuminol.setVisible(false);
                // Leaving turns the light off, so each viewing of the result needs another trip
                // through scnInterruptor.
                if(interPrendido) interPrendido=false;
            }
        };
        // All seventeen scenes are registered after they have all been constructed, so each one's
        // callbacks can refer to any other.
        addScene(scnArchivo);
        addScene(scnCaja);
        addScene(scnCajaFuerte_Clave);
        addScene(scnCajaFuerte);
        addScene(scnCajita);
        addScene(scnCajones);
        addScene(scnCode);
        addScene(scnEstanteDerecha);
        addScene(scnFondo);
        addScene(scnInterruptor);
        addScene(scnLateral);
        addScene(scnMesa);
        addScene(scnPrincipal);
        addScene(scnRejilla);
        addScene(scnStante);
        addScene(scnTuberia);
        addScene(scnVidrio);
    }

    /**
     * Only these five scenes declare access points or neighbours. Each linkToScenes creates
     * AccessTo objects pointing at scene fields, which addScenes must have filled first.
     */
    @Override
    public void linkScenes() {
        scnPrincipal.linkToScenes();
        scnLateral.linkToScenes();
        scnFondo.linkToScenes();
        scnInterruptor.linkToScenes();
        scnCajaFuerte.linkToScenes();
    }

}
