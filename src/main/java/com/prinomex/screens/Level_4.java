/*
 * Builds a point-and-click puzzle level. createLevel reads the item atlas, creates the inventory
 * items, builds fourteen scenes as anonymous Scene subclasses, links them, resets the puzzle flags
 * and opens on principal. The scenes share state only through this object's boolean fields and the
 * items' selected and captured states, which each onEnterScene reads to decide what to show.
 * Revealing regHoja unlocks Llave in the gabinete, Llave opens the right drawer holding Triangulo,
 * and recorder items filled at pantallaAve, mezcladora or TrianguloVara are played at microfono.
 * The three-slot ordenActivacionSonidos array then drives the lights and the exit door on
 * principal.
 */
package com.prinomex.screens;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;
import com.prinomex.MyGame;
import com.prinomex.actions.MoveItemFromInventory;
import com.prinomex.actions.ShowIn;
import com.prinomex.actors.Item;
import com.prinomex.actors.RegionActor;
import com.prinomex.actors.Scene;
import com.prinomex.actors.specialactors.ActionButton;
import com.prinomex.actors.specialactors.Password;

/**
 * Implements the CreatingLevel hooks; createLevel itself calls addItems, addScenes and linkScenes,
 * in that order.
 */
public class Level_4 extends ScreenLevel implements ScreenLevel.CreatingLevel{
	
	/**
	 * fueCajonDerechoAbierto is a one-shot flag: actManija sets it, and cajonesEscritorio's
	 * onEnterScene reads it and then clears it. fueCodigoPapelVisto becomes true once regHoja is
	 * revealed, and from then on the gabinete button shows the files and Llave instead of the
	 * plain open cabinet.
	 */
	boolean grabadoraMetalReproducida, fueCajonDerechoAbierto, fueCodigoPapelVisto;
	/**
	 * estaLlaveEnCerradura stays true once Llave reaches the lock and controls the handle button
	 * and the key-in-lock picture. esHoraCorrecta is set by the laptop code and decides which
	 * scene the shared escritorio hotspot opens.
	 */
	boolean estaLlaveEnCerradura, grabadoraAveReproducida, esHoraCorrecta;
	/**
	 * Holds one slot per sound of the microphone sequence (0 ave, 1 metal, 2 abeja).
	 * reproducirSonido fills the slots in order and clears all of them on a wrong step.
	 * principal's onEnterScene turns the filled prefix into lights and the exit door.
	 */
	boolean[] ordenActivacionSonidos;
	
	/**
	 * Grabadora is the blank recorder. Each Grabadora* item is a recorded variant that takes its
	 * place in the inventory at its position, and playing a variant at the microphone returns
	 * Grabadora.
	 */
	Item Vara, Triangulo, TrianguloVara, Grabadora, GrabadoraAbeja, GrabadoraAve, GrabadoraMetal, GrabadoraInterferencia, Llave;
	
	/**
	 * Each scene is an anonymous Scene subclass built in addScenes. Scenes point at one another,
	 * so hotspots that lead to other scenes are only created later, in linkScenes.
	 */
	Scene cajonesEscritorio, cajonEscritorioDerecha, cajonVara, escritorio, escritorioGrabadora, gabinete, luces, mezcladora, microfono;
	Scene notaPared, pantallaAve, pantallaLaptop, principal, reloj;

	public Level_4(MyGame myGame) {
		super(myGame);
	}

	@Override
	public void loadLevelResources() {
		loadAsset("gfx/levels/level4/regHoja.jpg", Texture.class);
		loadAsset("gfx/levels/level4/regLlaveCerradura.jpg", Texture.class);
		loadAsset("gfx/levels/level4/scnCajonHoja.jpg", Texture.class);
		loadAsset("gfx/levels/level4/catchVara.jpg", Texture.class);
		loadAsset("gfx/levels/level4/catchTriangulo.jpg", Texture.class);
		loadAsset("gfx/levels/level4/regLlaveCerradura.jpg", Texture.class);
		loadAsset("gfx/levels/level4/regLlaveCerradura1.jpg", Texture.class);
		loadAsset("gfx/levels/level4/scnCajonHojaCerca.jpg", Texture.class);
		loadAsset("gfx/levels/level4/catchVara.jpg", Texture.class);
		loadAsset("gfx/levels/level4/regCajonVara.jpg", Texture.class);
		loadAsset("gfx/levels/level4/regCajonTriangulo.jpg", Texture.class);
		loadAsset("gfx/levels/level4/scnCajonVara.jpg", Texture.class);
		loadAsset("gfx/levels/level4/regGrabadora.jpg", Texture.class);
		loadAsset("gfx/levels/level4/scnEscritorio.jpg", Texture.class);
		loadAsset("gfx/levels/level4/catchGrabadora.jpg", Texture.class);
		loadAsset("gfx/levels/level4/scnEscritorioGrabadora.jpg", Texture.class);
		loadAsset("gfx/levels/level4/actGabineteArchivos.jpg", Texture.class);
		loadAsset("gfx/levels/level4/catchLlave.jpg", Texture.class);
		loadAsset("gfx/levels/level4/regGabineteAbierto.jpg", Texture.class);
		loadAsset("gfx/levels/level4/scnGabinete.jpg", Texture.class);
		loadAsset("gfx/levels/level4/regLuces1.jpg", Texture.class);
		loadAsset("gfx/levels/level4/regLuces2.jpg", Texture.class);
		loadAsset("gfx/levels/level4/regLuces3.jpg", Texture.class);
		loadAsset("gfx/levels/level4/scnLuces.jpg", Texture.class);
		loadAsset("gfx/levels/level4/regPalanca.png", Texture.class);
		loadAsset("gfx/levels/level4/regPlay.jpg", Texture.class);
		loadAsset("gfx/levels/level4/scnMezcladora.jpg", Texture.class);
		loadAsset("gfx/levels/level4/scnMicrofono.jpg", Texture.class);
		loadAsset("gfx/levels/level4/scnNotaPared.jpg", Texture.class);
		loadAsset("gfx/levels/level4/scnPantallaAve.jpg", Texture.class);
		loadAsset("gfx/levels/level4/scnLaptop.jpg", Texture.class);
		loadAsset("gfx/levels/level4/actPuertaAbierta.jpg", Texture.class);
		loadAsset("gfx/levels/level4/regLuces2.jpg", Texture.class);
		loadAsset("gfx/levels/level4/regLuces3.jpg", Texture.class);
		loadAsset("gfx/levels/level4/regLuzAmarilla.jpg", Texture.class);
		loadAsset("gfx/levels/level4/regLuzRoja.jpg", Texture.class);
		loadAsset("gfx/levels/level4/regLuzVerde.jpg", Texture.class);
		loadAsset("gfx/levels/level4/scnPrincipal.jpg", Texture.class);
		loadAsset("gfx/levels/level4/scnReloj.jpg", Texture.class);
		loadAsset("sfx/ave.mp3", Sound.class);
		loadAsset("sfx/metal.mp3", Sound.class);
		loadAsset("sfx/abeja.mp3", Sound.class);
		loadAsset("sfx/interferencia.mp3", Sound.class);
		loadAsset("fnt/codefont.fnt", BitmapFont.class);
		loadAsset("gfx/levels/level4/items.atlas", TextureAtlas.class);
	}

	@Override
	public void addItems() {

		Vara = new Item(this, getAtlasRegion("itemVara")); addItem(Vara);
		Grabadora = new Item(this, getAtlasRegion("itemGrabadora")); addItem(Grabadora);
		Llave = new Item(this, getAtlasRegion("itemLlave")); addItem(Llave);
		GrabadoraAbeja = new Item(this, getAtlasRegion("itemGrabadoraZumbido")); addItem(GrabadoraAbeja);
		GrabadoraAve = new Item(this, getAtlasRegion("itemGrabadoraPluma")); addItem(GrabadoraAve);
		GrabadoraMetal = new Item(this, getAtlasRegion("itemGrabadoraTriangulo")); addItem(GrabadoraMetal);
		GrabadoraInterferencia = new Item(this, getAtlasRegion("itemGrabadoraInterferencia")); addItem(GrabadoraInterferencia);
		Triangulo = new Item(this, getAtlasRegion("itemTriangulo")); addItem(Triangulo);
		
		// Each click on TrianguloVara plays the metal sound. If the blank Grabadora is selected at
		// that moment, it is also removed from the inventory, marked captured and hidden, and
		// GrabadoraMetal enters the inventory from the same spot.
		TrianguloVara = new Item(this, getAtlasRegion("itemTrianguloVara")) {
			
			@Override
			public void onClick() {
				
				playSound("metal.mp3");
				
				if (Grabadora.isSelected()) {
					Grabadora.removeFromInvetory();
					Grabadora.setCaptured(true);
					Grabadora.setVisible(false);
					GrabadoraMetal.setPosition(Grabadora.getX(), Grabadora.getY());
					GrabadoraMetal.moveToInventory();
				}
			}
		};

		addItem(TrianguloVara);
		// TrianguloVara is passed here, so it must already exist; this setToFusion call is the
		// only place that ties Triangulo, Vara and TrianguloVara together.
		Triangulo.setToFusion(Vara, TrianguloVara);
	}

	@Override
	public void addScenes() {

		// This is the desk drawers view. Its left button reveals regHoja and records that it was
		// seen. After the handle in cajonEscritorioDerecha is used, the view shows the right
		// drawer open, with Triangulo to catch.
		cajonesEscritorio = new Scene(this, getLvlTexture("scnCajonHoja.jpg")) {

			RegionActor regHoja, regLlaveCerradura, regCajonDerechoAbierto, catchTriangulo;
			ActionButton actCajonIzquierda;
			AccessTo accCajonDerecha;

			@Override
			public void onCreateScene() {

				regHoja = new RegionActor(getLvlTexture("regHoja.jpg"), 234, 160);
				regLlaveCerradura = new RegionActor(getLvlTexture("regLlaveCerradura1.jpg"), 633, 330, false);
				actCajonIzquierda = new ActionButton(402, 292, 150) {

					@Override
					public void onTouchDown() {
						regHoja.addAction(new ShowIn(1));
						fueCodigoPapelVisto=true;
					}
				};
				regCajonDerechoAbierto = new RegionActor(getLvlTexture("regCajonTriangulo.jpg"), 543, 177);
				catchTriangulo = new RegionActor(getLvlTexture("catchTriangulo.jpg"), 557, 316);
				Triangulo.setRegionToCatch(catchTriangulo);

				addActor(regCajonDerechoAbierto);
				addActor(catchTriangulo);
				addActor(actCajonIzquierda);
				addActor(regHoja);
				addActor(regLlaveCerradura);
			}

			@Override
			public void linkToScenes() {
				// The hotspot is created here rather than in onCreateScene because
				// cajonEscritorioDerecha is assigned after this scene in addScenes.
				accCajonDerecha = new AccessTo(cajonEscritorioDerecha, 640, 338, 160, 115, false);
				addActor(accCajonDerecha);
			}

			@Override
			public void onEnterScene() {
				// With the flag false, the left button and the right-drawer hotspot show and the
				// open drawer stays hidden. With the flag true it is the reverse, and
				// catchTriangulo also shows until Triangulo is captured.
				actCajonIzquierda.setVisible(!fueCajonDerechoAbierto);
				regHoja.setVisible(false);
				regLlaveCerradura.setVisible(estaLlaveEnCerradura && !fueCajonDerechoAbierto);
				regCajonDerechoAbierto.setVisible(fueCajonDerechoAbierto);
				catchTriangulo.setVisible(fueCajonDerechoAbierto && !Triangulo.isCaptured());
				accCajonDerecha.setVisible(!fueCajonDerechoAbierto);
				// Clearing the flag limits the open-drawer state to the entry that read it as
				// true; any later entry shows the drawers closed again.
				fueCajonDerechoAbierto = false;
			}
		};

		cajonEscritorioDerecha = new Scene(this, getLvlTexture("scnCajonHojaCerca.jpg")) {

			RegionActor regLlaveCerradura;
			ActionButton actCerradura, actManija;

			@Override
			public void onCreateScene() {
				regLlaveCerradura = new RegionActor(getLvlTexture("regLlaveCerradura.jpg"), 284, 181, false);
				addActor(regLlaveCerradura);

				// The lock button copies the bounds of the key picture, so it covers the lock
				// whether or not the picture is visible.
				actCerradura = new ActionButton(regLlaveCerradura.getX(), regLlaveCerradura.getY(), regLlaveCerradura.getWidth(), regLlaveCerradura.getHeight()) {

					@Override
					public void onTouchDown() {

						if (Llave.isSelected()) {

							// actManija is assigned later in onCreateScene. It is only read in
							// onArrival, which runs after a touch, and by then it exists.
							Llave.addAction(new MoveItemFromInventory(actCerradura.getCenterXinWorld(), actCerradura.getCenterYinWorld()) {

								@Override
								public void onArrival() {
									Llave.setCaptured(true);
									regLlaveCerradura.addAction(new ShowIn(1));
									estaLlaveEnCerradura = true;
									actManija.setVisible(true);
								}
							});
						}
					}
				};

				addActor(actCerradura);

				actManija = new ActionButton(502, 293, 245, 150) {

					@Override
					public void onTouchDown() {
						// Returns to the drawers view and sets the one-shot flag that view's
						// onEnterScene consumes to show the right drawer open.
						setActualScene(cajonesEscritorio);
						fueCajonDerechoAbierto=true;
					}
				};

				addActor(actManija);
			}

			@Override
			public void onEnterScene() {
				// On every entry the handle stays hidden until the key has been placed.
				actManija.setVisible(estaLlaveEnCerradura);
			}
		};

		cajonVara = new Scene(this, getLvlTexture("scnCajonVara.jpg")) {

			RegionActor catchVara, regCajonVara;
			ActionButton actCajon;

			@Override
			public void onCreateScene() {

				catchVara = new RegionActor(getLvlTexture("catchVara.jpg"), 426, 246, false);
				Vara.setRegionToCatch(catchVara);
				regCajonVara = new RegionActor(getLvlTexture("regCajonVara.jpg"), 274, 157);
				actCajon = new ActionButton(272, 274, 150) {

					@Override
					public void onTouchDown() {
						regCajonVara.setVisible(true);

						if (!Vara.isCaptured()) {
							catchVara.addAction(new ShowIn(0.5f));
						}
					}
				};

				addActor(actCajon);
				addActor(regCajonVara);
				addActor(catchVara);
			}

			@Override
			public void onEnterScene() {
				// Each entry shows the drawer closed again.
				regCajonVara.setVisible(false);
			}
		};

		escritorio = new Scene(this, getLvlTexture("scnEscritorio.jpg")) {

			RegionActor regGrabadora, accpantallaAve, accpatallaLaptop, accmicrofono, accmezcladora, acccajonesEscritorio;
			AccessTo accescritorioGrabadora;

			@Override
			public void onCreateScene() {
				regGrabadora = new RegionActor(getLvlTexture("regGrabadora.jpg"), 510, 343);
				addActor(regGrabadora);
			}

			@Override
			public void linkToScenes() {
				accescritorioGrabadora = new AccessTo(escritorioGrabadora, 508, 331, 100, false);
				addActor(accescritorioGrabadora);

				// accpantallaAve and accpatallaLaptop share the same rectangle, and onEnterScene
				// shows exactly one of them. The spot opens pantallaLaptop until esHoraCorrecta is
				// set, and pantallaAve after that.
				accpantallaAve = new AccessTo(pantallaAve, 190, 417, 100, false);
				addActor(accpantallaAve);

				accpatallaLaptop = new AccessTo(pantallaLaptop, 190, 417, 100, false);
				addActor(accpatallaLaptop);

				accmicrofono = new AccessTo(microfono, 546, 451, 100, false);
				addActor(accmicrofono);

				accmezcladora = new AccessTo(mezcladora, 734, 265, 100, false);
				addActor(accmezcladora);

				acccajonesEscritorio = new AccessTo(cajonesEscritorio, 236, 303, 156, 104, false);
				addActor(acccajonesEscritorio);
			}

			@Override
			public void onEnterScene() {
				regGrabadora.setVisible(!Grabadora.isCaptured());
				accpantallaAve.setVisible(esHoraCorrecta);
				accpatallaLaptop.setVisible(!esHoraCorrecta);
			}
		};

		escritorioGrabadora = new Scene(this, getLvlTexture("scnEscritorioGrabadora.jpg")) {

			RegionActor catchGrabadora;

			@Override
			public void onCreateScene() {
				catchGrabadora = new RegionActor(getLvlTexture("catchGrabadora.jpg"), 394, 235);
				addActor(catchGrabadora);
				Grabadora.setRegionToCatch(catchGrabadora);
			}

			@Override
			public void onEnterScene() {
				catchGrabadora.setVisible(!Grabadora.isCaptured());
			}
		};

		gabinete = new Scene(this, getLvlTexture("scnGabinete.jpg")) {

			RegionActor regGabineteArchivos, catchLlave, regGabineteAbierto;
			ActionButton actGabinete;

			@Override
			public void onCreateScene() {
				regGabineteArchivos = new RegionActor(getLvlTexture("actGabineteArchivos.jpg"), 296, 157);
				catchLlave = new RegionActor(getLvlTexture("catchLlave.jpg"), 395, 377);
				Llave.setRegionToCatch(catchLlave);
				regGabineteAbierto = new RegionActor(getLvlTexture("regGabineteAbierto.jpg"), 296, 157);
				// The cabinet button takes the open cabinet's bounds. Until fueCodigoPapelVisto is
				// true, a touch only shows the open cabinet. After that it shows the files and,
				// while Llave is uncaptured, the key to catch.
				actGabinete = new ActionButton(regGabineteAbierto.getX(), regGabineteAbierto.getY(), regGabineteAbierto.getWidth(), regGabineteAbierto.getHeight()) {

					@Override
					public void onTouchDown() {
						if (fueCodigoPapelVisto) {
							regGabineteArchivos.addAction(new ShowIn(0.5f));
							if (!Llave.isCaptured()) {
								catchLlave.addAction(new ShowIn(0.5f));
							}
						} else {
							regGabineteAbierto.addAction(new ShowIn(0.5f));
						}
					}
				};

				addActor(actGabinete);
				addActor(regGabineteAbierto);
				addActor(regGabineteArchivos);
				addActor(catchLlave);
			}

			@Override
			public void onEnterScene() {
				// All three pictures are hidden on every entry, so the cabinet has to be opened
				// again on each visit.
				regGabineteArchivos.setVisible(false);
				catchLlave.setVisible(false);
				regGabineteAbierto.setVisible(false);
			}
		};

		luces = new Scene(this, getLvlTexture("scnLuces.jpg")) {

			RegionActor regLuces1, regLuces2, regLuces3;

			@Override
			public void onCreateScene() {

				regLuces1 = new RegionActor(getLvlTexture("regLuces1.jpg"), 400, 400);
				locateActor(regLuces1);
				addActor(regLuces1);

				regLuces2 = new RegionActor(getLvlTexture("regLuces2.jpg"), 400, 400);
				locateActor(regLuces2);
				addActor(regLuces2);

				regLuces3 = new RegionActor(getLvlTexture("regLuces3.jpg"), 400, 400);
				locateActor(regLuces3);
				addActor(regLuces3);
			}
		};

		mezcladora = new Scene(this, getLvlTexture("scnMezcladora.jpg")) {

			RegionActor regPalanca, regPlay;
			ActionButton play;
			// Set by the lever's drag listener and read by the play button. It stays false until
			// the lever is dragged.
			boolean palancaEnPosicionCorrecta;
			float volumen=0.2f;

			@Override
			public void onCreateScene() {
				regPalanca = new RegionActor(getLvlTexture("regPalanca.png"), 594, 425);
				regPalanca.addListener(new DragListener() {

					// yMaximo is read once, when the listener is built, so the lever's starting
					// height is also its highest allowed position. yInicial holds the stage y of
					// the last drag event.
					float yInicial, yMinimo=162, yMaximo=regPalanca.getY();

					@Override
					public void dragStart(InputEvent event, float x, float y, int pointer) {
						yInicial = event.getStageY();
					}

					@Override
					public void drag(InputEvent event, float x, float y, int pointer) {
						// The lever moves by the change in stage y since the previous event rather
						// than jumping to the pointer, so it keeps its offset from where it was
						// grabbed.
						float dy=event.getStageY()-yInicial;
						regPalanca.moveBy(0, dy);
						yInicial = event.getStageY();

						// After clamping, the baseline snaps to the bound, so the next delta is
						// measured from where the lever actually stopped.
						if (regPalanca.getY()<yMinimo) {
							regPalanca.setY(yMinimo);
							yInicial=yMinimo;
						}

						if (regPalanca.getY()>yMaximo) {
							regPalanca.setY(yMaximo);
							yInicial=yMaximo;
						}

						// Both bounds are exclusive: y 226 counts as correct, while 218 and 234 do
						// not.
						palancaEnPosicionCorrecta = (234 > regPalanca.getY() && regPalanca.getY() > 218);
						// the lower the lever, the louder the interference
						volumen=(0.2f+(yMaximo-regPalanca.getY())/(yMaximo-yMinimo));
					}
				});

				regPlay = new RegionActor(getLvlTexture("regPlay.jpg"), 545, 454);
				play = new ActionButton(545, 454, regPlay.getWidth(), regPlay.getHeight()) {

					@Override
					public void onTouchDown() {

						// The sound plays on every press. grabarSonido only swaps the recorder
						// when Grabadora is selected, so which recording is made depends on the
						// lever position at the moment play is pressed with Grabadora selected.
						if (palancaEnPosicionCorrecta) {
							playSound("abeja.mp3");
							grabarSonido(GrabadoraAbeja);
						} else {
							// volumen runs from 0.2 at yMaximo to 1.2 at yMinimo. For example, if
							// yMaximo is 425 the span is 263, and a lever at y 294 gives 0.2 +
							// 131/263, about 0.70.
							playSound("interferencia.mp3", volumen);
							grabarSonido(GrabadoraInterferencia);
						}
					}
				};

				addActor(regPlay);
				addActor(play);
				addActor(regPalanca);
			}

			// Replaces the selected blank Grabadora with the given recorded variant at Grabadora's
			// inventory position. It does nothing when Grabadora is not selected.
			public void grabarSonido(final Item grabadoraConSonido) {

				if (Grabadora.isSelected()) {
					Grabadora.removeFromInvetory();
					Grabadora.setCaptured(true);
					Grabadora.setVisible(false);
					grabadoraConSonido.setPosition(Grabadora.getX(), Grabadora.getY());
					grabadoraConSonido.moveToInventory();
				}
			}
		};

		microfono = new Scene(this, getLvlTexture("scnMicrofono.jpg")) {

			ActionButton actMicrofono;

			@Override
			public void onCreateScene() {
				actMicrofono = new ActionButton(412, 213, 150) {

					@Override
					public void onTouchDown() {

						// Checks the recorded variants in a fixed order and passes each one's slot
						// in ordenActivacionSonidos. GrabadoraInterferencia gets -1, which matches
						// no slot.
						if (GrabadoraAve.isSelected()) {
							reproducirSonido(GrabadoraAve, "ave.mp3", 0);
						} else if (GrabadoraMetal.isSelected()) {
							reproducirSonido(GrabadoraMetal, "metal.mp3", 1);
						} else if (GrabadoraAbeja.isSelected()) {
							reproducirSonido(GrabadoraAbeja, "abeja.mp3", 2);
						} else if (GrabadoraInterferencia.isSelected()) {
							reproducirSonido(GrabadoraInterferencia, "interferencia.mp3", -1);
						}
					}
				};
				addActor(actMicrofono);
			}

			public void reproducirSonido(final Item grabadoraConSonido, final String nombreSonido, int indice) {
				if (grabadoraConSonido.isSelected()) {
					// The move and the sound finish later, in onArrival. There the variant is
					// captured and Grabadora returns to the inventory from the microphone, so the
					// blank recorder can record again.
					grabadoraConSonido.addAction(new MoveItemFromInventory(actMicrofono.getCenterXinWorld(), actMicrofono.getCenterYinWorld()) {

						@Override
						public void onArrival() {
							playSound(nombreSonido);
							grabadoraConSonido.setCaptured(true);
							Grabadora.setPosition(actMicrofono.getCenterXinWorld(), actMicrofono.getCenterYinWorld());
							Grabadora.moveToInventory();
						}
					});

					// The sequence is checked at once on the touch, not when the item arrives.
					boolean ordenCorrecto = false;

					// sounds must be played in order 0, 1, 2; any wrong step resets the sequence
					switch (indice) {
					// Trace: ave on an empty array gives [T,F,F], then metal gives [T,T,F], then
					// abeja gives [T,T,T]. Playing ave again at [T,F,F] fails the all-false test,
					// and -1 falls through the switch with ordenCorrecto still false, so both
					// clear the array. Once all three slots are set, any further sound clears it
					// as well.
					case 0:
						ordenCorrecto = !ordenActivacionSonidos[0] && !ordenActivacionSonidos[1] && !ordenActivacionSonidos[2];
						ordenActivacionSonidos[indice] = ordenCorrecto;
						break;
					case 1:
						ordenCorrecto = ordenActivacionSonidos[0] && !ordenActivacionSonidos[1] && !ordenActivacionSonidos[2];
						ordenActivacionSonidos[indice] = ordenCorrecto;
						break;
					case 2:
						ordenCorrecto = ordenActivacionSonidos[0] && ordenActivacionSonidos[1] && !ordenActivacionSonidos[2];
						ordenActivacionSonidos[indice] = ordenCorrecto;
						break;
					}

					// A failed step has already written false to its own slot; this loop clears
					// the earlier slots too.
					if (!ordenCorrecto) {
						for (int i = 0; i < ordenActivacionSonidos.length; i++) {
							ordenActivacionSonidos[i] = false;
						}
					}
				}
			}
		};

		// notaPared and reloj are plain scenes: they have only a background and are reached
		// through hotspots on principal.
		notaPared = new Scene(this, getLvlTexture("scnNotaPared.jpg"));

		pantallaAve = new Scene(this, getLvlTexture("scnPantallaAve.jpg")) {

			ActionButton actSonido;

			@Override
			public void onCreateScene() {
				actSonido = new ActionButton(394, 237, 222) {

					@Override
					public void onTouchDown() {
						// The ave sound plays on every touch. Recording happens only when
						// Grabadora is selected, and only after the recorder has moved to the
						// button.
						playSound("ave.mp3");

						if (Grabadora.isSelected()) {
							Grabadora.addAction(new MoveItemFromInventory(actSonido.getCenterXinWorld(), actSonido.getCenterYinWorld()) {

								@Override
								public void onArrival() {
									// GrabadoraAve takes Grabadora's position before Grabadora is
									// hidden, so it enters the inventory from where the blank
									// recorder arrived.
									GrabadoraAve.setPosition(Grabadora.getX(), Grabadora.getY());
									GrabadoraAve.moveToInventory();
									Grabadora.setCaptured(true);
									Grabadora.setVisible(false);

								}
							});
						}
					}
				};
				addActor(actSonido);
			}
		};

		pantallaLaptop = new Scene(this, getLvlTexture("scnLaptop.jpg")) {

			Password hora;

			@Override
			public void onCreateScene() {
				Label.LabelStyle style = new Label.LabelStyle();
				style.font = getFont("codefont.fnt");

				hora = new Password(style) {

					@Override
					public void toCreatePassword() {
						// These are six digit slots, matching the six characters of the code
						// checked in onChangeCode.
						addCodeToPass(new Password.Code(295, 304));
						addCodeToPass(new Password.Code(354, 304));
						addCodeToPass(new Password.Code(458, 304));
						addCodeToPass(new Password.Code(520, 304));
						addCodeToPass(new Password.Code(620, 304));
						addCodeToPass(new Password.Code(685, 304));
					}

					@Override
					public void onChangeCode() {
						// The code is checked on every digit change. On a match the view switches
						// to pantallaAve, and esHoraCorrecta makes escritorio's shared hotspot
						// lead to pantallaAve from then on.
						if (isPassword("025045")) {
							setActualScene(pantallaAve);
							esHoraCorrecta = true;
						}
					}
				};
				addActor(hora);
			}
		};

		principal = new Scene(this, getLvlTexture("scnPrincipal.jpg")) {

			RegionActor regLuces2, regLuzAmarilla, regLuzRoja, regLuces3, regLuzVerde;
			ActionButton actPuertaAbierta;
			AccessTo accescritorio, accgabinete, accluces, accnotaPared, accreloj, acccajonVara;

			@Override
			public void onCreateScene() {
				// The exit door button calls goToNextLevel. It is only made visible by
				// onEnterScene once all three sounds have been played in order.
				actPuertaAbierta = new ActionButton(getLvlTexture("actPuertaAbierta.jpg"), 355, 233, false) {

					@Override
					public void onTouchDown() {
						goToNextLevel();
					}
				};

				// The light pictures are set from ordenActivacionSonidos in onEnterScene, so they
				// only change when principal is entered again after sounds are played at the
				// microphone.
				regLuces2 = new RegionActor(getLvlTexture("regLuces2.jpg"), 235, 407, false);
				addActor(regLuces2);

				regLuces3 = new RegionActor(getLvlTexture("regLuces3.jpg"), 214, 409, false);
				addActor(regLuces3);

				regLuzRoja = new RegionActor(getLvlTexture("regLuzRoja.jpg"), 214, 409, false);
				addActor(regLuzRoja);

				addActor(actPuertaAbierta);
			}

			@Override
			public void linkToScenes() {
				accescritorio = new AccessTo(escritorio, 621, 217, 200, false);
				addActor(accescritorio);

				accgabinete = new AccessTo(gabinete, 308, 298, 100, false);
				addActor(accgabinete);

				accluces = new AccessTo(luces, 292, 402, 100, false);
				addActor(accluces);

				accnotaPared = new AccessTo(notaPared, 142, 333, 100, false);
				addActor(accnotaPared);

				accreloj = new AccessTo(reloj, 159, 467, 100, false);
				addActor(accreloj);

				acccajonVara = new AccessTo(cajonVara, 184, 205, 100, false);
				addActor(acccajonVara);
			}

			@Override
			public void onEnterScene() {
				// Each filled prefix shows one stage: [T,F,F] shows regLuzRoja, [T,T,F] shows
				// regLuces2, and [T,T,T] shows regLuces3 and the door. All false shows none of
				// them.
				regLuzRoja.setVisible(ordenActivacionSonidos[0] && !ordenActivacionSonidos[1] && !ordenActivacionSonidos[2]);
				regLuces2.setVisible(ordenActivacionSonidos[0] && ordenActivacionSonidos[1] && !ordenActivacionSonidos[2]);
				regLuces3.setVisible(ordenActivacionSonidos[0] && ordenActivacionSonidos[1] && ordenActivacionSonidos[2]);
				actPuertaAbierta.setVisible(ordenActivacionSonidos[0] && ordenActivacionSonidos[1] && ordenActivacionSonidos[2]);
			}
		};

		reloj = new Scene(this, getLvlTexture("scnReloj.jpg"));


		addScene(cajonesEscritorio);
		addScene(cajonEscritorioDerecha);
		addScene(cajonVara);
		addScene(escritorio);
		addScene(escritorioGrabadora);
		addScene(gabinete);
		addScene(luces);
		addScene(mezcladora);
		addScene(microfono);
		addScene(notaPared);
		addScene(pantallaAve);
		addScene(pantallaLaptop);
		addScene(principal);
		addScene(reloj);
	}

	@Override
	public void linkScenes() {
		cajonesEscritorio.linkToScenes();
		cajonEscritorioDerecha.linkToScenes();
		cajonVara.linkToScenes();
		escritorio.linkToScenes();
		escritorioGrabadora.linkToScenes();
		gabinete.linkToScenes();
		luces.linkToScenes();
		mezcladora.linkToScenes();
		microfono.linkToScenes();
		notaPared.linkToScenes();
		pantallaAve.linkToScenes();
		pantallaLaptop.linkToScenes();
		principal.linkToScenes();
		reloj.linkToScenes();
	}

	@Override
	public void createLevel() {
		// The atlas regions must be registered before addItems, whose items are built with
		// getAtlasRegion.
		addAtlasRegions(getAsset("gfx/levels/level4/items.atlas", TextureAtlas.class));
		addItems();
		addScenes();
		linkScenes();
		// The flags are reset after the scenes are built, so each createLevel call starts the
		// puzzle from scratch.
		grabadoraMetalReproducida = false;
		fueCajonDerechoAbierto = false;
		fueCodigoPapelVisto = false;
		estaLlaveEnCerradura = false;
		grabadoraAveReproducida = false;
		esHoraCorrecta = false;
		// principal's onEnterScene indexes this array, so it must be allocated before that scene
		// is entered.
		ordenActivacionSonidos = new boolean[3];
		for (int i = 0; i < ordenActivacionSonidos.length; i++) {
			ordenActivacionSonidos[i] = false;
		}
		// The player starts in principal.
		setActualScene(principal);
	}
}
