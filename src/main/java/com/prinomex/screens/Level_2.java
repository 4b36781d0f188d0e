/*
 * Builds the second level of the game: it queues the level's textures, atlas and font, then
 * creates six items and nine scenes, links the scenes and opens on the main scene. Each scene is
 * an anonymous Scene subclass that adds its own actors in onCreateScene and reacts in onEnterScene
 * or onExitScene. Progress is shared through three boolean fields. Solving the code panel sets
 * prenderLuz, which the main scene reads. Solving the tank panel sets esCorrecto, which the tank
 * scene reads. Placing the jar at the microscope sets frascoPuesto, which the lenses scene reads.
 * createLevel must add atlas regions, items, scenes and links in that order.
 */
package com.prinomex.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.prinomex.MyGame;
import com.prinomex.actions.HideIn;
import com.prinomex.actions.MoveItemFromInventory;
import com.prinomex.actions.ShowIn;
import com.prinomex.actors.Item;
import com.prinomex.actors.RegionActor;
import com.prinomex.actors.Scene;
import com.prinomex.actors.specialactors.ActionButton;
import com.prinomex.actors.specialactors.PanelState;
import com.prinomex.actors.specialactors.Password;
import com.prinomex.actors.specialactors.RegionState;

/**
 * Representa al segundo nivel del juego.
 */
public class Level_2 extends ScreenLevel implements ScreenLevel.CreatingLevel {
	
	

	/**
	 * Only hands the game to ScreenLevel; the flags and actors are set later in createLevel.
	 */
	public Level_2(MyGame game) {
		super(game);
	}
	
	/**
	 * Escenas que pertenecen al nivel.
	 */
	private Scene scnPrincipal, scnCuerpo, scnTanke, scnCodeTank, scnMicroscopio, scnLentes, scnCajones, scnCode, scnContenedor;
	/**
	 * Imagen con el codigo.
	 */
	private RegionActor regCode;
	/**
	 * Items pertenecientes al nivel.
	 */
	private Item itemTarjeta, itemCuchillo, itemFrasco, itemCodigo, itemMascara, itemCaja;
	/**
	 * Variables de control.
	 */
	private boolean frascoPuesto , esCorrecto, prenderLuz;

	/**
	 * Cargo todos los recursos del nivel.
	 */
	@Override
	public void loadLevelResources() {
		// The file names queued here are the ones later requested by name through getLvlTexture,
		// such as "regCode.png", so a texture used below must also be listed here.
		loadAsset("gfx/levels/level2/scnCajones.jpg", Texture.class);
		loadAsset("gfx/levels/level2/scnCode.jpg", Texture.class);
		loadAsset("gfx/levels/level2/scnCodeTank.jpg", Texture.class);
		loadAsset("gfx/levels/level2/scnContenedor.jpg", Texture.class);
		loadAsset("gfx/levels/level2/scnCuerpo.jpg", Texture.class);
		loadAsset("gfx/levels/level2/scnLentes.png", Texture.class);
		loadAsset("gfx/levels/level2/scnMicroscopio.jpg", Texture.class);
		loadAsset("gfx/levels/level2/scnPrincipal.jpg", Texture.class);
		loadAsset("gfx/levels/level2/scnTanke.jpg", Texture.class);
		loadAsset("gfx/levels/level2/regAmarillo.png", Texture.class);
		loadAsset("gfx/levels/level2/regCajon.jpg", Texture.class);
		loadAsset("gfx/levels/level2/regCode.png", Texture.class);
		loadAsset("gfx/levels/level2/regContenedorAbierto.jpg", Texture.class);
		loadAsset("gfx/levels/level2/regCuerpo_Principal.jpg", Texture.class);
		loadAsset("gfx/levels/level2/regExit.jpg", Texture.class);
		loadAsset("gfx/levels/level2/regFrascoPuesto.jpg", Texture.class);
		loadAsset("gfx/levels/level2/regLentesVirus.png", Texture.class);
		loadAsset("gfx/levels/level2/regLuz.jpg", Texture.class);
		loadAsset("gfx/levels/level2/regLuzOne.jpg", Texture.class);
		loadAsset("gfx/levels/level2/regLuzTwo.jpg", Texture.class);
		loadAsset("gfx/levels/level2/regMorado.png", Texture.class);
		loadAsset("gfx/levels/level2/regRojo.png", Texture.class);
		loadAsset("gfx/levels/level2/regSimbolo.jpg", Texture.class);
		loadAsset("gfx/levels/level2/regTarjeta.jpg", Texture.class);
		loadAsset("gfx/levels/level2/regTankeAbierto.jpg", Texture.class);
		loadAsset("gfx/levels/level2/regVerde.png", Texture.class);
		loadAsset("gfx/levels/level2/catchCaja.jpg", Texture.class);
		loadAsset("gfx/levels/level2/catchCuchillo.jpg", Texture.class);
		loadAsset("gfx/levels/level2/catchMascara.jpg", Texture.class);
		loadAsset("gfx/levels/level2/catchFrasco.jpg", Texture.class);
		loadAsset("gfx/levels/level2/catchTarjeta.jpg", Texture.class);
		// The atlas holds the item images that addItems fetches by region name, such as
		// "itemCaja".
		loadAsset("gfx/levels/level2/items.atlas", TextureAtlas.class);

		// Fonts
		loadAsset("fnt/font.fnt", BitmapFont.class);
	}
	/**
	 * Creo todos los objetos propios del nivel.
	 */
	@Override
	public void createLevel()
	{
		// Regions must be registered before addItems runs, because every item takes its image from
		// getAtlasRegion.
		addAtlasRegions(getAsset("gfx/levels/level2/items.atlas", TextureAtlas.class));

		// Items come before scenes because the scene code calls setRegionToCatch, isSelected and
		// isCaptured on them. Scenes come before linkScenes because linkToScenes builds AccessTo
		// actors from other scene fields, which are still null until addScenes has assigned all
		// nine.
		addItems();
		addScenes();
		linkScenes();
		// The main scene is the hub holding the access areas to six other scenes.
		setActualScene(scnPrincipal);

		// --- Level Data ---
		frascoPuesto = false;
		// All three flags start false, so no puzzle counts as solved when the level is created.
		esCorrecto = false;
		prenderLuz = false;
		

		// --- Level objects ---
		regCode = new RegionActor(getLvlTexture("regCode.png"), 182, 157, false);

		// regCode is revealed only by clicking itemCodigo, and is sent to the back of the draw
		// order.
		regCode.toBack();
		addActor(regCode);
	}

	/**
	 * Creacion de los Item pertenecientes al nivel.
	 */
	@Override
	public void addItems()
	{
		// Create Items
		itemCaja = new Item(this, getAtlasRegion("itemCaja"));
		// Clicking the code item runs ShowIn over 0.5 s, a 0.5 s delay and HideIn over 0.5 s, so
		// the panel shows for about 1.5 s in all.
		itemCodigo = new Item(this, getAtlasRegion("itemCodigo"))
		{
			@Override
			public void onClick()
			{
				// Muestra un panel con el codigo.
				regCode.addAction(new SequenceAction(new ShowIn(0.5f), Actions.delay(0.5f), new HideIn(0.5f)));
			}
		};
		itemCuchillo = new Item(this, getAtlasRegion("itemCuchillo"));
		itemFrasco = new Item(this, getAtlasRegion("itemFrasco"));
		itemMascara = new Item(this, getAtlasRegion("itemMascara"));
		itemTarjeta = new Item(this, getAtlasRegion("itemTarjeta"));

		// Fusions
		itemCaja.setToFusion(itemCuchillo, itemCodigo);
		itemCuchillo.setToFusion(itemCaja, itemCodigo);

		// Add items to the level
		addItem(itemCaja);
		addItem(itemCodigo);
		addItem(itemCuchillo);
		addItem(itemFrasco);
		addItem(itemMascara);
		addItem(itemTarjeta);
	}

	/**
	 * Creo todas las escenas que pertenecen al nivel.
	 */
	@Override
	public void addScenes()
	{
		// Primera escena. Contiene un cajon del que se puede capturar una mascara.
		scnCajones = new Scene(this, getLvlTexture("scnCajones.jpg"))
        {
			// Actores
			RegionActor regCajon, catchMascara;
			// The drawer button reveals the drawer and the mask, then hides itself so it fires
			// only once per visit.
			ActionButton btnAbrirCajon;
			
			@Override
			public void onCreateScene()
			{
				// Click para abrir el cajon.
				regCajon = new RegionActor(getLvlTexture("regCajon.jpg"), 230, 230, false);
				catchMascara = new RegionActor(getLvlTexture("catchMascara.jpg"), 301, 328, false);
				
				btnAbrirCajon = new ActionButton(397, 344, 150)
				{
					@Override
					public void onTouchDown()
					{
						regCajon.addAction(new ShowIn(0.3f));
						catchMascara.addAction(new ShowIn(0.3f));
						btnAbrirCajon.setVisible(false);
					}
				};
				
				addActor(regCajon);
				addActor(catchMascara);
				addActor(btnAbrirCajon);
				
				itemMascara.setRegionToCatch(catchMascara);
			}

			// Leaving the scene closes the drawer again, so every visit starts with the button
			// showing.
			@Override
            public void onExitScene()
            {
				// Se vuelve al estado incial.
				btnAbrirCajon.setVisible(true);
				regCajon.setVisible(false);
				catchMascara.setVisible(false);
				
				// Without this removal, opening the drawer again after capture would show the mask
				// again, because the button runs ShowIn on catchMascara each time.
				if(itemMascara.isCaptured())
					catchMascara.remove();
            }
        };
		
        // Segunda escena. Usando la tarjeta se accede a un panel con codigo.
        scnCode = new Scene(this, getLvlTexture("scnCode.jpg"))
        {
			// Contenedor de datos
        	Label.LabelStyle styPass;
			
			// Actores
			RegionActor regTarjeta, regLuzOne, regLuzTwo;
			// The card slot button only acts when the card is selected, and it is what unlocks
			// passCode.
			ActionButton btnTarjeta;
			Password passCode;
			
			@Override
			public void onCreateScene()
			{
				// Inicializo los datos de los actores
				styPass = new Label.LabelStyle(getFont("font.fnt"), Color.WHITE);
				
				// Inicializacion de actores
				regTarjeta = new RegionActor(getLvlTexture("regTarjeta.jpg"), 600, 416, false);
				regLuzOne = new RegionActor(getLvlTexture("regLuzOne.jpg"), 323, 236, false);
				regLuzTwo = new RegionActor(getLvlTexture("regLuzTwo.jpg"), 194, 233, false);
				
				// The password has four Code slots at x 200, 307, 418 and 523, all at y 378.
				// onChangeCode runs after each change and tests the whole entry against "3455".
				passCode = new Password(styPass, 0.9f)
				{
					Code cod1, cod2, cod3, cod4;
					
					@Override
					public void toCreatePassword()
					{
						cod1 = new Code(200, 378);
						cod2 = new Code(307, 378);
						cod3 = new Code(418, 378);
						cod4 = new Code(523, 378);
						
						addCodeToPass(cod1);
						addCodeToPass(cod2);
						addCodeToPass(cod3);
						addCodeToPass(cod4);
					}
					
					@Override
					public void onChangeCode()
					{
						if(isPassword("3455"))
						{
							// prenderLuz stays true from here on; the main scene reads it on its
							// next entry.
							prenderLuz = true;
							
							// The lights are chained: regLuzTwo shows over 0.2 s, and only its
							// onFinish starts regLuzOne, so the two lights appear one after the
							// other.
							regLuzTwo.addAction(new ShowIn(0.2f){
								@Override
								public void onFinish()
								{
									regLuzOne.addAction(new ShowIn(0.2f));
								}
							});
						}
					}
				};
				
				// The code panel stays hidden until the card animation finishes.
				passCode.setVisible(false);
				
				btnTarjeta = new ActionButton(608, 390, 150)
				{
					@Override
					public void onTouchDown()
					{
						// If another item, or no item, is selected, the touch is ignored.
						if(itemTarjeta.isSelected())
						{
							// The card first flies to the slot at 608, 390. On arrival regTarjeta
							// shows over 0.3 s, and only when that ends does passCode become
							// visible, so the panel cannot be used mid-animation.
							itemTarjeta.addAction(new MoveItemFromInventory(608, 390){
								@Override
								public void onArrival()
								{
									regTarjeta.addAction(new ShowIn(0.3f){
										@Override
										public void onFinish()
										{
											passCode.setVisible(true);
										}
									});
								}
							});
						}
					}
				};
				
				addActor(passCode);
				addActor(regTarjeta);
				addActor(regLuzOne);
				addActor(regLuzTwo);
				addActor(btnTarjeta);
			}
        };
        
        // Tercera escena. Contiene otro panel con codigo de seguridad.
        scnCodeTank = new Scene(this, getLvlTexture("scnCodeTank.jpg"))
        {
			// Actores
        	PanelState panel;
			
			@Override
			public void onCreateScene()
			{
				// The mould uses a base texture plus three added regions for each state. Four
				// states are placed 116 px apart at x 288, 404, 520 and 636, y 314, and the
				// solution is "1302".
				panel = new PanelState()
				{
					@Override
					public void toCreateMolde()
					{
						RegionState temp = new RegionState(getLvlTexture("regAmarillo.png"), 200, 200);
						
						temp.addRegion(getLvlTexture("regMorado.png"));
						temp.addRegion(getLvlTexture("regRojo.png"));
						temp.addRegion(getLvlTexture("regVerde.png"));
						
						setMolde(temp);
						setPassword("1302");
						addState(288, 314);
						addState(404, 314);
						addState(520, 314);
						addState(636, 314);
					}
					
					@Override
					public void onTouch()
					{
						// esCorrecto is set once isCorrecto reports true and is never reset here,
						// so the tank stays open on later visits.
						if(isCorrecto())
							esCorrecto = true;
					}
				};
			
				addActor(panel);
			}
        };
        
        // Cuarta escena. Al usar la mascara se abre el contenedor
        // y se puede capturar el frasco.
        scnContenedor = new Scene(this, getLvlTexture("scnContenedor.jpg"))
        {
			// Actores
			RegionActor regContenedorAbierto, regSimbolo, catchFrasco;
			ActionButton btnContenedor;
			
			@Override
			public void onCreateScene()
			{
				// Inicializacion de actores
				regContenedorAbierto = new RegionActor(getLvlTexture("regContenedorAbierto.jpg"), 136, 166, false);
				regSimbolo = new RegionActor(getLvlTexture("regSimbolo.jpg"), 383, 336);
				catchFrasco = new RegionActor(getLvlTexture("catchFrasco.jpg"), 370, 307, false);
				
				// The container button needs the mask selected. The mask then moves to 494, 342.
				btnContenedor = new ActionButton(394, 322, 242, 150)
				{
					@Override
					public void onTouchDown()
					{
						if(itemMascara.isSelected())
						{
							itemMascara.addAction(new MoveItemFromInventory(494, 342){
								@Override
								public void onArrival()
								{
									// On arrival the open container and the jar appear, and the
									// symbol and button are hidden so the button cannot fire
									// again.
									regContenedorAbierto.addAction(new ShowIn(0.2f));
									catchFrasco.addAction(new ShowIn(0.2f));
									
									regSimbolo.setVisible(false);
									btnContenedor.setVisible(false);
								}
							});
						}
					}
				};
				
				addActor(regContenedorAbierto);
				addActor(regSimbolo);
				addActor(catchFrasco);
				addActor(btnContenedor);
				
				// From here the jar can be captured through catchFrasco.
				itemFrasco.setRegionToCatch(catchFrasco);
			}
        };
        
        // Quinta escena. Sirve para obtener la tarjeta del cuerpo.
        scnCuerpo = new Scene(this, getLvlTexture("scnCuerpo.jpg"))
        {
        	// Actores
        	RegionActor catchTarjeta;
        	
			@Override
			public void onCreateScene()
			{
				// Inicialicion de actores
				catchTarjeta = new RegionActor(getLvlTexture("catchTarjeta.jpg"), 429, 308);
				
				addActor(catchTarjeta);
				// Capturing the card also makes the main scene hide its body image on entry.
				itemTarjeta.setRegionToCatch(catchTarjeta);
			}
        };
          
        // Sexta escena. Te permite ver los lentes y cuando se
        // ponga el frasco muestra el virus.
        scnLentes = new Scene(this, getLvlTexture("scnLentes.png"))
        {
        	// Actores
        	RegionActor regLentesVirus;
        	
			@Override
			public void onCreateScene()
			{
				// Creacion de actores.
				regLentesVirus = new RegionActor(getLvlTexture("regLentesVirus.png"),
						127, 157, false);
				
				addActor(regLentesVirus);
			}
			
			@Override
			public void onEnterScene()
			{
				// The virus image is shown on entry only after the jar has been placed, and
				// nothing here hides it again.
				if(frascoPuesto)
					regLentesVirus.setVisible(true);
			}
        };
        
        // Septima escena. Muestra el microscopio y con un boton
        // el frasco para luego capturar un cuchillo.
        scnMicroscopio = new Scene(this, getLvlTexture("scnMicroscopio.jpg"))
        {
        	AccessTo acsLentes;
        	// Actores
        	RegionActor regFrascoPuesto, catchCuchillo;
        	ActionButton btnFrasco;
        	
			@Override
			public void onCreateScene()
			{
				// Creacion de actores.
				regFrascoPuesto = new RegionActor(getLvlTexture("regFrascoPuesto.jpg"),
						432, 319, false);
				catchCuchillo = new RegionActor(getLvlTexture("catchCuchillo.jpg"), 204, 192);
				btnFrasco = new ActionButton(429, 260, 150)
				{
					@Override
					public void onTouchDown()
					{
						// The jar only moves if it is the selected item.
						if(itemFrasco.isSelected())
						{
							// The jar moves to 429, 311. On arrival the placed jar shows over 0.3
							// s and frascoPuesto turns true, which scnLentes checks on its next
							// entry.
							itemFrasco.addAction(new MoveItemFromInventory(429, 311)
							{
								@Override
								public void onArrival()
								{
									regFrascoPuesto.addAction(new ShowIn(0.3f));
									frascoPuesto = true;
								}
							});
						}
					}
				};
				
				addActor(regFrascoPuesto);
				addActor(catchCuchillo);
				addActor(btnFrasco);
				
				itemCuchillo.setRegionToCatch(catchCuchillo);
			}
			
			// Called from linkScenes, after scnLentes has been assigned; the lenses access uses
			// size 150.
			public void linkToScenes()
			{
				acsLentes = new AccessTo(scnLentes, 453, 411, 150);
				addActor(acsLentes);
			}
        };
        
        // Escena Principal. Tiene el espacio para ir hacia las demas
        // escenas. Muestra indicadores. Y controla los accesos.
        scnPrincipal = new Scene(this, getLvlTexture("scnPrincipal.jpg"))
        {	
        	// Accesos a escenas
        	AccessTo acsCajones, acsCode, acsContenedor, acsCuerpo, 
        	acsMicroscopio, acsTanke;

        	// Actores
        	ActionButton btnAbrir, btnExit;
        	RegionActor regCuerpo_Principal, regLuz1, regLuz2, regExit;
  
			public void linkToScenes()
			{
				// Six access areas, each with size 100, lead from the hub to the other scenes.
				// scnTanke is only assigned later in addScenes, which is why these are built here
				// and not in onCreateScene.
				acsCajones = new AccessTo(scnCajones, 361, 302, 100);
				acsCode = new AccessTo(scnCode, 464, 337, 100);
				acsContenedor = new AccessTo(scnContenedor, 701, 235, 100);
				acsCuerpo = new AccessTo(scnCuerpo, 297, 199, 100);
				acsMicroscopio = new AccessTo(scnMicroscopio, 194, 260, 100);
				acsTanke = new AccessTo(scnTanke, 542, 233, 100);
				
				addActor(acsCajones);
				addActor(acsCode);
				addActor(acsContenedor);
				addActor(acsCuerpo);
				addActor(acsMicroscopio);
				addActor(acsTanke);
			}
			
			public void onCreateScene()
			{
				regCuerpo_Principal = new RegionActor(getLvlTexture("regCuerpo_Principal.jpg"), 307, 255);
				
				regLuz1 = new RegionActor(getLvlTexture("regLuz.jpg"), 494, 369, false);
				regLuz2 = new RegionActor(getLvlTexture("regLuz.jpg"), 504, 369, false);
				regExit = new RegionActor(getLvlTexture("regExit.jpg"), 392, 251, false);

				// btnAbrir and btnExit cover the same 120 by 215 area at 442, 270. btnAbrir is
				// hidden until the lights come on. Tapping it shows the exit image and btnExit and
				// hides btnAbrir. btnExit is assigned below, but the reference inside onTouchDown
				// is only read when the button is touched.
				btnAbrir = new ActionButton(442, 270, 120, 215)
				{
					@Override
					public void onTouchDown()
					{
						regExit.setVisible(true);
						btnExit.setVisible(true);
						btnAbrir.setVisible(false);
					}
				};
				btnAbrir.setVisible(false);
				
				btnExit = new ActionButton(442, 270, 120, 215)
				{
					@Override
					public void onTouchDown()
					{
						// This is the only step in the level that moves on to the next level.
						goToNextLevel();
					} 
				};
				btnExit.setVisible(false);
						
				addActor(regCuerpo_Principal);
				addActor(regLuz1);
				addActor(regLuz2);
				addActor(regExit);
				addActor(btnAbrir);
				addActor(btnExit);
			}
			
			@Override
			public void onEnterScene()
			{
				// Once the card is captured, the body image is hidden on each entry.
				if(itemTarjeta.isCaptured())
					regCuerpo_Principal.setVisible(false);
				
				// After the code panel is solved, each entry shows the opening button and both
				// lights. It also hides the accesses to the drawers, the code panel and the tank.
				// The container, body and microscope stay reachable.
				if(prenderLuz)
				{
					btnAbrir.setVisible(true);
					regLuz1.setVisible(true);
					regLuz2.setVisible(true);
					
					acsCajones.setVisible(false);
					acsCode.setVisible(false);
					acsTanke.setVisible(false);
				}
			}
        };
        
        // Octava escena. Al resolver el panel del tanque se abre
        // y se puede capturar la caja.
        scnTanke = new Scene(this, getLvlTexture("scnTanke.jpg"))
        {
        	// Accesos
        	AccessTo acsCodeTank;
        	// Actores
        	RegionActor regTankeAbierto, catchCaja;
        	
			@Override
			public void linkToScenes()
			{
				// The tank offers a single access, size 200, to the tank code panel.
				acsCodeTank = new AccessTo(scnCodeTank, 397, 185, 200);
				
				addActor(acsCodeTank);
			}
			
			@Override
			public void onCreateScene()
			{
				regTankeAbierto = new RegionActor(getLvlTexture("regTankeAbierto.jpg"),
						421, 157, false);
				catchCaja = new RegionActor(getLvlTexture("catchCaja.jpg"), 446, 212, false);
				
				addActor(regTankeAbierto);
				addActor(catchCaja);
				
				itemCaja.setRegionToCatch(catchCaja);
			}
			
			@Override
			public void onEnterScene()
			{
				// Once the tank panel is solved, its access is hidden and the open tank and the
				// box are shown.
				if(esCorrecto)
				{
					acsCodeTank.setVisible(false);
					
					regTankeAbierto.setVisible(true);
					catchCaja.setVisible(true);
				}
				
				// This check runs after the block above. A captured box is therefore removed even
				// though the branch above has just made it visible.
				if(itemCaja.isCaptured())
				{
					catchCaja.remove();
				}
			}
           
        };
		
		
		// Add scenes to level.
		addScene(scnCajones);
		addScene(scnCode);
		addScene(scnCodeTank);
		addScene(scnContenedor);
		addScene(scnCuerpo);
		addScene(scnLentes);
		addScene(scnMicroscopio);
		addScene(scnPrincipal);
		addScene(scnTanke);
	}

	/**
	 * Para que todas las escenas puedan dirigirse a otras.
	 */
	public void linkScenes()
	{

		// Allow all scenes to use access to others
		// Call linkToScenes() for each scene that needs access to another scene.
		scnPrincipal.linkToScenes();
		// Only these three scenes define linkToScenes in this level, so they are the only ones
		// called.
		scnMicroscopio.linkToScenes();
		scnTanke.linkToScenes();
	}
}
