/*
 * Runs an arcade platformer as a state machine on the inherited GameState. LogicLoop advances one
 * tick per call through first-run setup, asset loading, the splash, menus, level start, pause,
 * level completion and the ending, and GameLoop updates and draws live play. Most branches draw
 * through the shared static src, dest, tx and ty scratch values, and menus slide a panel by moving
 * uiStatusY toward uiStatusTargetY. A menu choice stores its target in nextState and usually
 * pushes the panel off-screen, and the pending state is only applied once the panel settles.
 * loadWorldMap rebuilds a level by clearing the pooled monster, bullet and effect arrays, swapping
 * tile and parallax textures, and handing generation to WorldGen or WorldGen2. Progress lives in
 * activePlayer and is written back through saveSettings under PROFILEID.
 */
package com.galsaria.stardash;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.galsaria.controller.GameInput;
import com.galsaria.stardash.ui.uisplash;
import com.galsaria.stardash.ui.uitouchsetup;
import com.galsaria.utils.ArcadeCanvas;
import com.galsaria.utils.Audio;
import com.galsaria.utils.GUI;
import com.galsaria.utils.Rect;
import com.galsaria.utils.Render;

public class myCanvas extends ArcadeCanvas {

	/**
	 * Audio.preLoadassets queues sounds into this manager during init, and the INLOADER state then
	 * polls update() and getProgress() on it until loading finishes.
	 */
	private AssetManager manager = new AssetManager();

	boolean		hardMode=false;

	// shared between classes for painting and manipulation - use with care!
	static Object	myPaint;
	/**
	 * Both rectangles are rewritten right before each drawTexture call, so whatever an earlier
	 * draw left in them carries no meaning for the next one.
	 */
	static Rect		src=new Rect();
	static Rect 	dest=new Rect();
	/**
	 * tx and ty double as the anchor for the touch hit test that follows each button draw, so a
	 * hit test must run before the next button moves them.
	 */
	static int		tx=0, ty=0;

	/**
	 * gameStart is stamped when a level starts and when play resumes from pause, and gameEnd when
	 * the pause menu opens; their difference feeds the profile's play time.
	 */
	static Long		gameStart, gameEnd;
	/**
	 * Holds the IDs unlocked this session, searched by testLocal. Any slot whose value is below 1
	 * counts as free, so a fresh zero-filled array starts out empty.
	 */
	public int[]	myAchievementsID = new int[48];

	public String	myVersion;

	/**
	 * Highest world number that can be played. Advancing past it starts the ending, and
	 * calculateCompletion caps the unlocked-world points at this value.
	 */
	private static final int	MAXLEVEL=49;
	/**
	 * Worlds at or above this number get no flip toggle, and the comparison world<FLIPLEVEL is
	 * also handed to getWorldStarCount.
	 */
	private static final int	FLIPLEVEL=50;

	/**
	 * These codes are stored in menuMode, and several of them also serve as nextState targets.
	 * INTOUCHSETUP is used as a GameState value instead.
	 */
	public static final int	MENU_OPENING=11;
	public static final int	MENU_MAIN=12;
	public static final int	MENU_SETTINGS=13;
	public static final int	MENU_CREDITS=14;
	public static final int	MENU_WORLDSELECT = 15;
	public static final int	MENU_LEVELSELECT=16;
	public static final int	MENU_CONTROLLER=17;
	public static final int	INSETTINGS=20;
	public static final int	INTOUCHSETUP=26;

	static Texture imgCanvas;
	static Texture imgLogo = null;

	/**
	 * Holds 32 slots, of which only some are loaded. init fills 0 to 3 and 5 to 7,
	 * loadInterfaceGFX fills 30, InitMenu fills 28, and loadWorldGFX replaces 1 and 2 for each
	 * world.
	 */
	static Texture[] sprites;
	public static Texture imgStatic=null;

	// SPRITE IDs GUIDE
	//
	// 0 - player
	// 1 - tiles
	// 2 - parallax
	// 3 - fx
	// 5..7 - monsters
	// 28 - pad
	// 30 - backgrounds

	public static final int	INITMAP=51;
	/**
	 * These GameState codes (51 to 54) do not overlap the menu codes (11 to 26). That matters
	 * because nextState holds codes from both sets and is compared against both.
	 */
	public static final int	INPAUSE=52;
	public static final int	INCOMPLETED=53;
	public static final int	INTHEEND=54;
	/**
	 * Created and loaded in init. It is the single source of settings, unlocks, stars and key
	 * bindings for the whole loop.
	 */
	public static PlayerProfile	activePlayer;
	/**
	 * Chosen on the level select. The level-end test checks the left map edge instead of the right
	 * one when it is set, it is passed to the world generators, and it is forced back to false for
	 * worlds at or above FLIPLEVEL.
	 */
	static boolean			isFlipped=false;

	public static Texture	imgUIDigits=null;
	public static Texture	imgJoystick=null;


	/**
	 * Digit arrays filled by setDigits, with the most significant digit first. timeboard is reused
	 * for the countdown, the completion percent and the world star count, so it holds whatever the
	 * screen that last called setDigits wrote.
	 */
	static int[]	scoreboard, timeboard;
	/**
	 * Holds the loader bar width in pixels during INLOADER, and the completion percentage after
	 * calculateCompletion has run.
	 */
	static float 	percent;

	/**
	 * The ones digit 1 to 9 picks a level tile within a group, and 0 is the temple slot. From the
	 * group whose first level is 11, the temple is world 10.
	 */
	static int		world;
	/**
	 * Counts the level tiles 1 to 9 while the level select draws them, then is set to 0 for the
	 * temple slot.
	 */
	static int 		level;
	/**
	 * Countdown in seconds, loaded from the level's levelTime and decremented in GameLoop. It
	 * stops at 0, and finishing while it is above 0 earns the time star.
	 */
	static int		time;
	public static final String PROFILEID="stardash";

	/**
	 * menuMode picks which screen draws (the level-complete screen reuses it as a 0/1 phase flag).
	 * menuOption is the highlighted item, with -1 meaning none, and nextState is the pending
	 * transition, with -1 meaning none.
	 */
	static int		menuMode, menuOption, nextState;
	/**
	 * uiStatusY eases toward uiStatusTargetY. uiStatusYSpeed is the growing step used when the
	 * panel slides upward in the pause and menu states.
	 */
	static int		uiStatusX, uiStatusY, uiStatusTargetX, uiStatusTargetY, uiStatusYSpeed;
	/**
	 * Level-select banner fade. Setting uiAlphaTarget to 255 fades the banner in, uiAlphaCountDown
	 * holds it for that many frames, and then it fades back out. uiAlphaNotify picks which of two
	 * banners is shown.
	 */
	static int		uiAlpha, uiAlphaTarget, uiAlphaCountDown, uiAlphaNotify;

	static Player	myPlayer;
	/**
	 * The level container. The world generators fill it, it paints the tiles, and its worldOffset
	 * is the horizontal camera position used by every in-world draw.
	 */
	static Chizel	myChizel=new Chizel();

	/**
	 * Frames since the completion panel settled. The three award icons appear at 8, 16 and 24 and
	 * the buttons at 32; the count stops at 255 so it stays past every threshold.
	 */
	int				awardCounter;








	/**
	 * One-time setup called from the ININIT branch of LogicLoop. It loads the profile and
	 * settings, prepares input, audio, textures and object pools, and ends in INLOADER so that the
	 * next tick starts polling the asset manager.
	 */
	private void init() {
		uisplash.initSplash();

		scoreboard=new int[9];
		timeboard=new int[3];

		isFlipped=false;

		activePlayer=new PlayerProfile();
		activePlayer.loadSettings(myCanvas.PROFILEID);



		// A negative stored mode means none was saved yet. Mode 2 is then used and written back at
		// once, so the next launch takes the else path.
		if (activePlayer.storedWindowedModeID<0) {
			windowedModeID = 2;
			activePlayer.storedWindowedModeID=windowedModeID;
			activePlayer.saveSettings(myCanvas.PROFILEID);
		} else {
			windowedModeID=activePlayer.storedWindowedModeID;
		}

		GUI.initGui("uipcfont.png");

		GameInput.initGameInput();
		// On iOS the first gamepad slot is linked to the external controller, but only when one
		// was supplied.
		if (Globals.isIOS) {
			if (myMFIController!=null) {
				myMFIController.linkController(GameInput.gamepads[0]);
			}
		}

		Audio.preLoadassets(manager);
		// Audio starts from the saved volume and on/off flags, and the menu toggles later update
		// both the profile and Audio together.
		Audio.MusicVolume=activePlayer.musicVolume;
		Audio.SoundVolume=activePlayer.soundVolume;
		Audio.useSFX=activePlayer.useSFX;
		Audio.useMusic=activePlayer.useMusic;

		// Covers 11 bindings, keys 0 to 10 inclusive. An unset binding (negative) takes the
		// default and is also written back into the profile, which is stored at the next
		// saveSettings call.
		for (int keys=0; keys<=10; keys++) {
			if (activePlayer.keyboardSettings[keys]<0) {
				// not set yet, assign defaults
				activePlayer.keyboardSettings[keys]=GameInput.keyboardConfigDefaults[keys];
			}
			GameInput.keyboardConfig[keys]=activePlayer.keyboardSettings[keys];
		}
		isLightRendering=false;

		Globals.initGlobals();

		// This array must exist before loadInterfaceGFX runs, because that method writes slot 30.
		sprites = new Texture[32];

		loadInterfaceGFX();

		imgJoystick=new Texture(Gdx.files.internal("joystick.png"), true);
		sprites[0] = new Texture(Gdx.files.internal("player.png"), true);
		sprites[1] = new Texture(Gdx.files.internal("t01.png"), true);
		sprites[2] = new Texture(Gdx.files.internal("p01.png"), true);
		sprites[3] = new Texture(Gdx.files.internal("fx.png"), true);
		sprites[5] = new Texture(Gdx.files.internal("m01.png"), true);
		sprites[6] = new Texture(Gdx.files.internal("m02.png"), true);
		sprites[7] = new Texture(Gdx.files.internal("m03.png"), true);

		myPlayer=new Player();

		// Every pool slot gets an object before play starts, so the add methods can call init on
		// any index without allocating.
		for (int a=fxList.length-1; a>=0; a--) { fxList[a]=new FX(); }
		for (int a=monsterList.length-1; a>=0; a--) { monsterList[a]=new Monster(); }
		for (int a=bulletList.length-1; a>=0; a--) { bulletList[a]=new Bullets(); }

		// loading screen
		GameState=INLOADER;

	}








	/**
	 * Runs one tick of everything outside live play. Each GameState branch does its work and
	 * returns, so the menu code at the end runs only in INMENU. Within that code, pending
	 * nextState transitions are resolved before the current menuMode screen draws and reads input.
	 */
	@Override
	public final void LogicLoop() {
		// first run
		if (GameState==ININIT) {
			// init has already switched GameState to INLOADER, so the next tick begins loading
			// with the window already resized to the saved mode.
			init();

			int modeIndex=fetchWindowMode(windowedModeID);

			setDisplayMode(windowedModes[modeIndex][propWinWidth], windowedModes[modeIndex][propWinHeight], false);
			return;
		}

		// loading assets
		if (GameState==INLOADER) {
			Render.drawPaint(0xff, 0x7D, 0x79, 0x6D);

			Render.setAlpha(255);
			// Centres the 88-pixel bar. For example, a 480-wide screen gives tx = 240 - 44 = 196.
			myCanvas.tx=(Render.width>>1)-44;
			myCanvas.ty=(Render.height>>1)-8;

			// draw bar
			Render.dest.set(myCanvas.tx+8,myCanvas.ty,myCanvas.tx+8+68,myCanvas.ty+6);
			Render.src.set(203,190,271,196);
			Render.drawBitmap(GUI.guiImage, false);

			// Progress is cut to tenths, and each tenth adds 6.4 pixels, up to 64 in all. For
			// example, progress 0.57 gives 5 * 6.4 = 32 pixels. The source strip grows by the same
			// width, so the fill is cropped rather than stretched.
			percent=(int)(manager.getProgress() * 10) * 6.4f;
			Render.dest.set(myCanvas.tx+10,myCanvas.ty+2,myCanvas.tx+10+(int)percent,myCanvas.ty+4);
			Render.src.set(205,197,205+(int)percent,199);
			Render.drawBitmap(GUI.guiImage, false);

			// update() returns true once every queued asset has loaded. Only then can the sounds
			// be built from the manager, and worldTicks restarts so the splash timing counts from
			// zero.
			if (manager.update()) {
				Audio.initSounds(manager, true);
				Audio.playSound(Audio.FX_SPLASH);
				GameState=INSPLASH;
				worldTicks=0;
			}
			return;
		}

		// splash screen
		if (GameState==INSPLASH) {
			// The splash runs for at least 49 ticks and until uisplash reports it is done; after
			// that, social login starts only when a social object exists.
			uisplash.tickSplash(worldTicks);
			if (worldTicks>48) {
				if (uisplash.splashDone) {
					if (mySocial != null) {
						mySocial.initSocial();
						mySocial.loginSocial();
					}

					// A saved first stick X below -8 puts the touch layout off-screen, so it is
					// rebuilt from the current screen size.
					if (activePlayer.stickX[0] < -8) {
						activePlayer.resetControls(Render.width, Render.height);
					}

					// InitMenu sets the main menu, and the line after it overrides that with the
					// opening screen.
					InitMenu();
					menuMode = MENU_OPENING;
				}
			}
			return;
		}


		// The touch layout editor runs alone here; LogicLoop draws only the background for it.
		if (GameState==INTOUCHSETUP) {
			renderBackground();
			uitouchsetup.tickTouchsetup();
			return;
		}

		// Lasts one tick per level start. It resets the camera and clock, counts a retry, drops
		// any held key, and starts the status bar at -64, which renderScene then slides to 0 at 4
		// pixels per frame.
		if (GameState==INITMAP) {
			paused=false;
			myChizel.worldOffset=0;

			gameStart=System.currentTimeMillis();

			GameState=INGAME;

			activePlayer.retries++;
			myPlayer.hasKey=false;
			uiStatusY=-64;
			uiStatusTargetY=0;
			return;
		}

		// The pause overlay draws the frozen scene, slides its panel, and applies any pending
		// choice once the panel settles.
		if (GameState==INPAUSE) {
			paused=true;
			// Sliding down halves the remaining gap each tick. For example, from -280 toward 40
			// the panel moves to -120, -40, 0, 20, 30, 35, 37, 38 and stops at 39, inside the
			// one-pixel band. The step is also reset to 2 so the next upward slide starts slowly.
			if (uiStatusY<(uiStatusTargetY-1)) {
				uiStatusY+=(uiStatusTargetY-uiStatusY)>>1;
				uiStatusYSpeed=2;
			} else if (uiStatusY>(uiStatusTargetY+1)) {
				// Sliding up moves by a step that quadruples each tick: 2, 8, 32, 128, 512. From
				// 40 toward -280 this gives 38, 30, -2, -130, -642, which overshoots, and the
				// halving branch above then brings the panel back to the target from below.
				uiStatusY -= uiStatusYSpeed;
				uiStatusYSpeed=uiStatusYSpeed<<2;
			} else {
				// do a set state config
				if (nextState==INGAME) {
					// resume the game
					nextState=-1;
					menuOption=-1;
					paused=false;
					// gameStart restarts here so the next pause adds only the play since this
					// resume.
					GameState=INGAME;
					// initPauseMenu has added the time up to the pause.
					gameStart=System.currentTimeMillis();
					Audio.playBackgroundMusic(80, 0);
					return;
				}

				if (nextState==MENU_LEVELSELECT) {
					nextState=-1;
					menuOption=-1;
					myPlayer.score=0;
					myPlayer.coinCollected=0;
					myPlayer.startLevel=world;
					// Rounds back to the group's first level. For example, world 23 gives
					// (23/10)*10+1 = 21. initWorldSelect sets the world-select mode, so menuMode
					// is overridden right after it.
					world=((myPlayer.startLevel/10)*10)+1;
					initWorldSelect();
					menuMode=MENU_LEVELSELECT;
					uiStatusTargetY = 4;
					// back to world selection
					paused=false;
					return;
				}

				// The map was already reloaded when Retry was chosen, so this step only switches
				// state and restarts the music.
				if (nextState==INITMAP) {
					// reboot the level
					nextState=-1;
					menuOption=-1;
					GameState=INITMAP;
					paused=false;
					Audio.playBackgroundMusic(80, 0);
					return;
				}
			}

			// The scene is still drawn, but with paused set, the monster, bullet and effect
			// updates skip their logic and only draw.
			renderScene();

			// option selection
			if (GameInput.anyRightPressed(true, true)) {
				// Options run from 0 to 4. From -1, only a right press selects anything, because
				// left needs menuOption above 0.
				if (menuOption<4) {
					menuOption++;
					Audio.playSound(Audio.FX_SJUMP);
				}
			}
			if (GameInput.anyLeftPressed(true, true)) {
				if (menuOption>0) {
					menuOption--;
					Audio.playSound(Audio.FX_SJUMP);
				}
			}


			// draw pause screen part here
			tx=(Render.width>>1)-76;
			// Five 24-pixel buttons sit 32 pixels apart. On a 480-wide screen they start at 164,
			// 196, 228, 260 and 292. Each button's hit test uses tx as it stands after its own
			// draw, so the order of the tx += 32 steps must match the order of the buttons.
			ty=uiStatusY+32;
			src.set(100,48,124,72);
			dest.set(tx,ty,tx+24,ty+24);
			bufferCanvas.drawTexture(myCanvas.imgUIDigits, src, dest, myPaint);
			// Marks the selected button with four 6x7 corner pieces at offsets -4 and +21 on each
			// axis.
			if (menuOption==0) {
				src.set(0,24,6,31);
				dest.set(tx-4,ty-4,tx+2,ty+3); bufferCanvas.drawTexture(imgUIDigits, src, dest, myPaint);
				src.set(6,24,12,31);
				dest.set(tx-4,ty+21,tx+2,ty+21+7); bufferCanvas.drawTexture(imgUIDigits, src, dest, myPaint);
				src.set(12,24,18,31);
				dest.set(tx+21,ty-4,tx+27,ty+3); bufferCanvas.drawTexture(imgUIDigits, src, dest, myPaint);
				src.set(18,24,24,31);
				dest.set(tx+21,ty+21,tx+27,ty+21+7); bufferCanvas.drawTexture(imgUIDigits, src, dest, myPaint);
			}

			if (nextState==-1) {
				// && binds tighter than ||, so this reads as (a released touch inside the 24x24
				// box) or (this option highlighted and X pressed). The nextState == -1 guard
				// ignores further presses while a transition is pending.
				if (GameInput.touchReleased && GameInput.touchX >= tx && GameInput.touchY >= ty && GameInput.touchX < (tx+24) && GameInput.touchY < (ty+24) || menuOption==0 && GameInput.anyButtonX(true, true)) {
					GameInput.touchReleased = false;
					Audio.playSound(Audio.FX_PLJUMP);
					// 40 - 320 = -280 sends the panel off the top before play resumes.
					uiStatusTargetY=(40-320);
					if (Audio.useMusic) {
						Audio.playBackgroundMusic(80, 0);
					}
					nextState =	INGAME;
				}
			}

			tx+=32;
			src.set(120,72,144,96);
			dest.set(tx,ty,tx+24,ty+24);
			bufferCanvas.drawTexture(myCanvas.imgUIDigits, src, dest, myPaint);
			if (menuOption==1) {
				src.set(0,24,6,31);
				dest.set(tx-4,ty-4,tx+2,ty+3); bufferCanvas.drawTexture(imgUIDigits, src, dest, myPaint);
				src.set(6,24,12,31);
				dest.set(tx-4,ty+21,tx+2,ty+21+7); bufferCanvas.drawTexture(imgUIDigits, src, dest, myPaint);
				src.set(12,24,18,31);
				dest.set(tx+21,ty-4,tx+27,ty+3); bufferCanvas.drawTexture(imgUIDigits, src, dest, myPaint);
				src.set(18,24,24,31);
				dest.set(tx+21,ty+21,tx+27,ty+21+7); bufferCanvas.drawTexture(imgUIDigits, src, dest, myPaint);
			}
			if (nextState==-1) {
				if (GameInput.touchReleased && GameInput.touchX >= tx && GameInput.touchY >= ty && GameInput.touchX < (tx+24) && GameInput.touchY < (ty+24) || menuOption==1 && GameInput.anyButtonX(true, true)) {
					GameInput.touchReleased = false;
					Audio.playSound(Audio.FX_PLJUMP);
					// reset player
					myPlayer.score=0;
					myPlayer.coinCollected=0;
					myPlayer.startLevel=world;
					// The level reloads immediately without new music. uiStatusTargetY is not
					// changed, so if the panel has already settled, the next tick applies INITMAP
					// at once.
					loadWorldMap(false);
					nextState =	INITMAP;
				}
			}


			// The icon shows the current sound-effects state. A press flips the flag, saves the
			// profile, and copies the new value into Audio.
			tx+=32;if (myCanvas.activePlayer.useSFX) {
				src.set(48,72,72,96);
			} else {
				src.set(72,72,96,96);
			}
			dest.set(tx,ty,tx+24,ty+24);
			bufferCanvas.drawTexture(myCanvas.imgUIDigits, src, dest, myPaint);
			if (menuOption==2) {
				src.set(0,24,6,31);
				dest.set(tx-4,ty-4,tx+2,ty+3); bufferCanvas.drawTexture(imgUIDigits, src, dest, myPaint);
				src.set(6,24,12,31);
				dest.set(tx-4,ty+21,tx+2,ty+21+7); bufferCanvas.drawTexture(imgUIDigits, src, dest, myPaint);
				src.set(12,24,18,31);
				dest.set(tx+21,ty-4,tx+27,ty+3); bufferCanvas.drawTexture(imgUIDigits, src, dest, myPaint);
				src.set(18,24,24,31);
				dest.set(tx+21,ty+21,tx+27,ty+21+7); bufferCanvas.drawTexture(imgUIDigits, src, dest, myPaint);
			}
			if (nextState==-1) {
				if (GameInput.touchReleased && GameInput.touchX >= tx && GameInput.touchY >= ty && GameInput.touchX < (tx+24) && GameInput.touchY < (ty+24) || menuOption==2 && GameInput.anyButtonX(true, true)) {
					GameInput.touchReleased = false;
					myCanvas.activePlayer.useSFX = !myCanvas.activePlayer.useSFX;
					myCanvas.activePlayer.saveSettings(myCanvas.PROFILEID);
					Audio.useSFX=myCanvas.activePlayer.useSFX;
					Audio.playSound(Audio.FX_PLJUMP);
				}
			}

			tx+=32;
			if (myCanvas.activePlayer.useMusic) {
				src.set(0,72,24,96);
			} else {
				src.set(24,72,48,96);
			}
			dest.set(tx,ty,tx+24,ty+24);
			bufferCanvas.drawTexture(myCanvas.imgUIDigits, src, dest, myPaint);
			if (menuOption==3) {
				src.set(0,24,6,31);
				dest.set(tx-4,ty-4,tx+2,ty+3); bufferCanvas.drawTexture(imgUIDigits, src, dest, myPaint);
				src.set(6,24,12,31);
				dest.set(tx-4,ty+21,tx+2,ty+21+7); bufferCanvas.drawTexture(imgUIDigits, src, dest, myPaint);
				src.set(12,24,18,31);
				dest.set(tx+21,ty-4,tx+27,ty+3); bufferCanvas.drawTexture(imgUIDigits, src, dest, myPaint);
				src.set(18,24,24,31);
				dest.set(tx+21,ty+21,tx+27,ty+21+7); bufferCanvas.drawTexture(imgUIDigits, src, dest, myPaint);
			}
			if (nextState==-1) {
				if (GameInput.touchReleased && GameInput.touchX >= tx && GameInput.touchY >= ty && GameInput.touchX < (tx+24) && GameInput.touchY < (ty+24) || menuOption==3 && GameInput.anyButtonX(true, true)) {
					GameInput.touchReleased = false;
					Audio.playSound(Audio.FX_PLJUMP);
					// Only the flag is changed and saved here; the music call on resume or restart
					// is what later reads it.
					myCanvas.activePlayer.useMusic =!myCanvas.activePlayer.useMusic;
					myCanvas.activePlayer.saveSettings(myCanvas.PROFILEID);
					Audio.useMusic=myCanvas.activePlayer.useMusic;
				}
			}

			tx+=32;
			src.set(96,72,120,96);
			dest.set(tx,ty,tx+24,ty+24);
			bufferCanvas.drawTexture(myCanvas.imgUIDigits, src, dest, myPaint);
			if (menuOption==4) {
				src.set(0,24,6,31);
				dest.set(tx-4,ty-4,tx+2,ty+3); bufferCanvas.drawTexture(imgUIDigits, src, dest, myPaint);
				src.set(6,24,12,31);
				dest.set(tx-4,ty+21,tx+2,ty+21+7); bufferCanvas.drawTexture(imgUIDigits, src, dest, myPaint);
				src.set(12,24,18,31);
				dest.set(tx+21,ty-4,tx+27,ty+3); bufferCanvas.drawTexture(imgUIDigits, src, dest, myPaint);
				src.set(18,24,24,31);
				dest.set(tx+21,ty+21,tx+27,ty+21+7); bufferCanvas.drawTexture(imgUIDigits, src, dest, myPaint);
			}
			if (nextState==-1) {
				// The back input triggers this option whatever is highlighted, and it leads to the
				// level select of the current group.
				if (GameInput.touchReleased && GameInput.touchX >= tx && GameInput.touchY >= ty && GameInput.touchX < (tx+24) && GameInput.touchY < (ty+24) || menuOption==4 && GameInput.anyButtonX(true, true) || GameInput.anyBackPressed(true, true)) {
					GameInput.touchReleased = false;
					Audio.playSound(Audio.FX_PLJUMP);
					nextState =	MENU_LEVELSELECT;
				}
			}

			return;
		}


		// The ending screen. Its panel eases in both directions by halving the gap, and any
		// positive-coordinate touch or X press returns to the main menu.
		if (GameState==INTHEEND) {
			if (uiStatusY < (uiStatusTargetY - 1)) {
				uiStatusY += (uiStatusTargetY - uiStatusY) >> 1;
			} else if (uiStatusY > (uiStatusTargetY + 1)) {
				uiStatusY -= (uiStatusY - uiStatusTargetY) >> 1;
			}

			// Tiles the 160-pixel background across the full width: x = 0, 160, 320 and so on,
			// until it reaches Render.width.
			for (int x = 0; x < Render.width; x += 160) {
				bufferCanvas.drawTexture(sprites[30], x, 0, myPaint);
			}

			int x = (Render.width >> 1) - 43;
			ty = uiStatusY + 16;
			dest.set(x, ty, x + 86, ty + 14);
			src.set(51, 24, 51 + 43, 24 + 7);
			bufferCanvas.drawTexture(imgUIDigits, src, dest, myPaint);

			x = (Render.width >> 1) - 66;
			ty = uiStatusY + 48;
			dest.set(x, ty, x + 132, ty + 32);
			src.set(0,96,132,96+32);
			bufferCanvas.drawTexture(imgUIDigits, src, dest, myPaint);

			renderCompletion(uiStatusY + 96);

			// A touch at exactly x or y 0 does not count, because both coordinates must be above
			// 0.
			if (GameInput.touchReleased && GameInput.touchX > 0 && GameInput.touchY > 0 || GameInput.anyButtonX(true, true)) {
				GameInput.touchReleased = false;
				InitMenu();
			}
			return;
		}


		if (GameState==INCOMPLETED) {
			if (uiStatusY<(uiStatusTargetY-1)) {
				uiStatusY += (uiStatusTargetY - uiStatusY) >> 1;
			} else if (uiStatusY>(uiStatusTargetY+1)) {
				uiStatusY-=(uiStatusY - uiStatusTargetY) >> 1;
			}

			if (menuMode == 0) {
				// Phase 0 keeps the level running and drawn while the background strip drops from
				// -200 toward 0. Once it is within a pixel, phase 1 starts with a new panel
				// sliding from -200 to 32 and the camera reset.
				renderParallax();
				bulletUpdate();
				monsterUpdate(true);
				myPlayer.Paint(sprites[0], myChizel.worldOffset);
				fxUpdate(1);
				myChizel.paint(sprites[1]);

				monsterUpdate(false);
				fxUpdate(2);

				for (int x = 0; x < Render.width; x += 160) {
					bufferCanvas.drawTexture(sprites[30], x, uiStatusY, myPaint);
				}

				if (uiStatusY >= (uiStatusTargetY-1)) {
					uiStatusY = -200;
					uiStatusTargetY = 32;
					menuMode=1;
					myChizel.worldOffset = 0;
				}
			} else {
				// Phase 1 draws the result panel. Each award icon appears 8 frames after the
				// previous one, and the coin sound plays only on the exact frame it appears.
				for (int x = 0; x < Render.width; x += 160) {
					bufferCanvas.drawTexture(sprites[30], x, 0, myPaint);
				}

				int x = (Render.width >> 1) - 29;
				ty = uiStatusY + 16;
				dest.set(x, ty, x + 58, ty + 14);
				src.set(55, 9, 55 + 29, 9 + 7);
				bufferCanvas.drawTexture(imgUIDigits, src, dest, myPaint);

				x = (Render.width >> 1) - 53;
				ty += 16;
				dest.set(x, ty, x + 106, ty + 14);
				src.set(85, 9, 85 + 53, 9 + 7);
				bufferCanvas.drawTexture(imgUIDigits, src, dest, myPaint);

				if (awardCounter < 255) {
					awardCounter++;
				}

				x = (Render.width >> 1) - 40;
				ty = uiStatusY + 48;

				if (awardCounter >= 8) {
					if (awardCounter == 8) {
						Audio.playSound(Audio.FX_COIN);
					}
					dest.set(x, ty, x + 18, ty + 18);
					// initLevelComplete set these flags before this screen opened, so an icon is
					// lit whether the star was earned just now or on an earlier run.
					if (myCanvas.activePlayer.coinstar[world]) {
						src.set(24, 48, 24 + 18, 48 + 18);
					} else {
						src.set(42, 48, 42 + 18, 48 + 18);
					}
					bufferCanvas.drawTexture(imgUIDigits, src, dest, myPaint);
				}
				dest.set(x - 5, ty + 22, x + 29 - 5, ty + 22 + 7);
				src.set(0, 17, 29, 17 + 7);
				bufferCanvas.drawTexture(imgUIDigits, src, dest, myPaint);

				x += 32;
				if (awardCounter >= 16) {
					if (awardCounter == 16) {
						Audio.playSound(Audio.FX_COIN);
					}
					dest.set(x, ty, x + 18, ty + 18);
					if (myCanvas.activePlayer.timestar[world]) {
						src.set(24, 48, 24 + 18, 48 + 18);
					} else {
						src.set(42, 48, 42 + 18, 48 + 18);
					}
					bufferCanvas.drawTexture(imgUIDigits, src, dest, myPaint);
				}
				dest.set(x - 2, ty + 22, x + 23 - 5, ty + 22 + 7);
				src.set(30, 17, 30 + 23, 17 + 7);
				bufferCanvas.drawTexture(imgUIDigits, src, dest, myPaint);

				x += 32;

				if (awardCounter >= 24) {
					if (awardCounter == 24) {
						Audio.playSound(Audio.FX_COIN);
					}
					dest.set(x, ty, x + 18, ty + 18);
					if (myCanvas.activePlayer.flipstar[world]) {
						src.set(24, 48, 24 + 18, 48 + 18);
					} else {
						src.set(42, 48, 42 + 18, 48 + 18);
					}
					bufferCanvas.drawTexture(imgUIDigits, src, dest, myPaint);
				}
				dest.set(x - 2, ty + 22, x + 23 - 2, ty + 22 + 7);
				src.set(54, 17, 54 + 23, 17 + 7);
				bufferCanvas.drawTexture(imgUIDigits, src, dest, myPaint);


				// back button
				if (awardCounter >= 32) {
					// From frame 32 a left-side tap (0 < x < 80) or a left press retries the same
					// world without new music. This check returns before the advance test below,
					// so from then on a tap in that strip retries instead of advancing.
					dest.set(16, ty, 40, ty + 24);
					src.set(120, 72, 120 + 24, 72 + 24);
					bufferCanvas.drawTexture(imgUIDigits, src, dest, myPaint);
					if ((GameInput.touchReleased && GameInput.touchX < 80 && GameInput.touchX > 0 && GameInput.touchY >= 0) || GameInput.anyLeftPressed(true, true)) {
						GameInput.touchReleased = false;
						// retry the level
						myPlayer.score = 0;
						myPlayer.coinCollected = 0;
						myPlayer.startLevel = world;
						loadWorldMap(false);
						GameState = INITMAP;

						return;
					}



					x = Render.width - 40;
					dest.set(x, ty, x + 24, ty + 24);
					src.set(100, 48, 100 + 24, 48 + 24);
					bufferCanvas.drawTexture(imgUIDigits, src, dest, myPaint);
				}
			}



			fxUpdate(1);

			// Any positive-coordinate touch, X or right press advances. Before frame 32, that
			// includes taps on the left strip.
			if (GameInput.touchReleased && GameInput.touchX > 0 && GameInput.touchY > 0 || GameInput.anyButtonX(true, true)||GameInput.anyRightPressed(true, true)) {
				GameInput.touchReleased = false;

				// Past MAXLEVEL the world steps back and rounds to its group start: 50 becomes 49,
				// then 41. inittheend runs last so that INTHEEND replaces the INMENU state set by
				// initWorldSelect.
				world++;
				if (world>MAXLEVEL) {
					world--;

					world=(world/10)*10+1;
					uploadHighscores();

					Audio.stopBackgroundMusic();
					initWorldSelect();
					menuMode = MENU_LEVELSELECT;
					uiStatusTargetY = 4;
					inittheend();
					return;
				}

				// at the start of a new temple (are we flipped?)


				if (world%10==1) {
					// World ends in 1 here only after finishing a world ending in 0, for example
					// 10 going to 11. A flipped run returns to level select at that point.
					// Otherwise, a temple recorded for world+10 is loaded next, so 11 becomes 20.
					// Since 20 does not end in 1, loadWorldMap keeps the current music.
					if (isFlipped && world%10==1) {// or have just popped out of a temple here
						initWorldSelect();
						menuMode = MENU_LEVELSELECT;
						uiStatusTargetY = 4;
						return;
					}
					if (activePlayer.checkTempleInWorld(world+10)) {
						// request temple entry
						world+=9;
						loadWorldMap(world%10==1);

						GameState = INITMAP;
						return;
					}

					uploadHighscores();

					Audio.stopBackgroundMusic();
					initWorldSelect();
					menuMode = MENU_LEVELSELECT;
					uiStatusTargetY = 4;

					return;
				} else {
					// The flip achievements are tested against the world number that was already
					// incremented above.
					if (isFlipped) {
						// add achievement
						if (activePlayer.didFlipWorld(world)) {
							if (world<10) {
								unlockAchievement(1435422);
							} else if (world<20) {
								unlockAchievement(1435432);
							} else if (world<30) {
								unlockAchievement(1462502);
							} else if (world<40) {
								unlockAchievement(1498332);
							}
						}
					}
				}

				// default move world
				if (world%10==0) {
					// Worlds ending in 0 are skipped when advancing normally: finishing 19 gives
					// 20, which moves on to 21. A group achievement is requested only when the run
					// began at the previous group's first level.
					world++;
					// need to check for achievements
					if (world==11 && myPlayer.startLevel==1) {
						unlockAchievement(1212872);
					} else if (world==21 && myPlayer.startLevel==11) {
						unlockAchievement(1212882);
					} else if (world==31 && myPlayer.startLevel==21) {
						unlockAchievement(1212892);
					} else if (world==41 && myPlayer.startLevel==31) {
						unlockAchievement(1498322);
					} else if (world==51 && myPlayer.startLevel==41) {
						unlockAchievement(1375432);
					}

				}


				// The next map gets new music exactly when the new world number ends in 1, that
				// is, at a group's first level.
				activePlayer.saveSettings(PROFILEID);

				loadWorldMap(world%10==1);
				GameState = INITMAP;

			// initWorldSelect sets GameState back to INMENU, so a flipped run that reaches a
			// group's first level lands on the level select instead of starting that level.
			if (isFlipped && world%10==1) {
				initWorldSelect();
				menuMode = MENU_LEVELSELECT;
				uiStatusTargetY = 4;
			}

			}
			return;
		}


		// menus
		if (GameState!=INMENU) {
			// Everything below handles INMENU only: first pending transitions, then the screen for
			// menuMode.
			return;
		}


		// This uses the same slide as the pause panel. nextState is applied only in the settled
		// band, within one pixel of the target.
		if (uiStatusY<(uiStatusTargetY-1)) {
			uiStatusY+=(uiStatusTargetY-uiStatusY)>>1;
			uiStatusYSpeed=2;
		} else if (uiStatusY>(uiStatusTargetY+1)) {
			uiStatusY-=uiStatusYSpeed;
			uiStatusYSpeed=uiStatusYSpeed<<2;
		} else {
			// do a set state config
			if (nextState==MENU_MAIN) {
				// InitMenu restarts the panel at -280 with target 40, and the target is then
				// lowered to 8 for the main menu. calculateCompletion runs again here even though
				// InitMenu already ran it.
				InitMenu();
				nextState=-1;
				menuOption=-1;
				menuMode=MENU_MAIN;
				uiStatusTargetY=8;
				calculateCompletion();
				return;
			}

			// world is the group's first level here. That is why the temple check and the
			// achievement ranges below test the group itself rather than a single level.
			if (nextState==MENU_LEVELSELECT) {
				nextState=-1;
				menuOption=-1;
				myPlayer.score=0;
				myPlayer.coinCollected=0;
				myPlayer.startLevel=world;
				initWorldSelect();
				menuMode=MENU_LEVELSELECT;
				uiStatusTargetY = 4;

				// check current world for achievements!
				if (activePlayer.checkTempleInWorld(world)) {
					if (world<10) {
						unlockAchievement(1219052);
					} else if (world<20) {
						unlockAchievement(1219062);
					} else if (world<30) {
						unlockAchievement(1219072);
					} else if (world<40) {
						unlockAchievement(1220102);
					} else if (world<50) {
						unlockAchievement(1385202);
					}

				}
				return;
			}

			if (nextState==MENU_CONTROLLER) {
				nextState=-1;
				menuOption=-1;
				menuMode=MENU_CONTROLLER;
				return;
			}

			// Rounds to the group start. For example, world 23 gives 21 and world 1 stays 1.
			if (nextState==MENU_WORLDSELECT) {
				nextState=-1;
				menuOption=-1;
				world=((world/10)*10)+1;
				menuMode=MENU_WORLDSELECT;
				initWorldSelect();
				uiStatusTargetY = 16;
				// show the world selection
				return;
			}

			// Entering a level from the menus always starts new music.
			if (nextState==INITMAP) {
				nextState=-1;
				menuOption=-1;
				loadWorldMap(true);
				GameState=INITMAP;
				return;
			}
		}




		// Draws the current screen and reads its input. The back handling after the switch runs on
		// every menu screen.
		switch (menuMode) {

			// The logo comes down with uiStatusY while the prompt rises from below at twice the
			// speed: ty = height - (uiStatusY-8)*2. With height 320 and uiStatusY 40 that gives
			// 256; at the start value of -280 it is 896, well off-screen.
			case MENU_OPENING: {
				renderBackground();
				bufferCanvas.drawTexture(imgLogo, (Render.width >> 1) - 85, uiStatusY, myPaint);
				tx=(Render.width>>1)-59;
				ty=Render.height-((uiStatusY-8)<<1);
				src.set(0,36,118,36+12);
				dest.set(tx,ty,tx+118,ty+12);
				bufferCanvas.drawTexture(imgUIDigits, src, dest, myPaint);
				if (GameInput.touchReleased && GameInput.touchX > 0 && GameInput.touchY > 0 || GameInput.anyButtonX(true, true)) {
					GameInput.touchReleased = false;
					nextState =	MENU_MAIN;
					uiStatusTargetY=(40-320);
					Audio.playSound(Audio.FX_PLJUMP);
				}

				break;
			}

			// Keys cycle only options 0 to 2. The fourth icon, touch setup, is drawn and reachable
			// only on touchscreens.
			case MENU_MAIN: {
				renderBackground();
				bufferCanvas.drawTexture(imgLogo, (Render.width >> 1) - 85, uiStatusY + 18, myPaint);
				renderCompletion(uiStatusY - 2);
				// update main menu options
				if (GameInput.anyRightPressed(true, true)) {
					if (menuOption < 2) {
						menuOption++;
						Audio.playSound(Audio.FX_SJUMP);
					}

				}
				if (GameInput.anyLeftPressed(true, true)) {
					if (menuOption > 0) {
						menuOption--;
						Audio.playSound(Audio.FX_SJUMP);
					}

				}


				// icons
				tx = (Render.width >> 1) - 44;
				// Shifting the row 22 pixels left keeps the row centred when a fourth icon is
				// added.
				if (GameInput.isTouchscreen) {
					tx-=22;
				}

				ty = uiStatusY + 72;

				src.set(100, 48, 124, 72);
				dest.set(tx, ty, tx + 24, ty + 24);
				bufferCanvas.drawTexture(imgUIDigits, src, dest, myPaint);
				if (menuOption == 0) {
					src.set(0, 24, 6, 31);
					dest.set(tx - 4, ty - 4, tx + 2, ty + 3);
					bufferCanvas.drawTexture(imgUIDigits, src, dest, myPaint);
					src.set(6, 24, 12, 31);
					dest.set(tx - 4, ty + 21, tx + 2, ty + 21 + 7);
					bufferCanvas.drawTexture(imgUIDigits, src, dest, myPaint);
					src.set(12, 24, 18, 31);
					dest.set(tx + 21, ty - 4, tx + 27, ty + 3);
					bufferCanvas.drawTexture(imgUIDigits, src, dest, myPaint);
					src.set(18, 24, 24, 31);
					dest.set(tx + 21, ty + 21, tx + 27, ty + 21 + 7);
					bufferCanvas.drawTexture(imgUIDigits, src, dest, myPaint);
				}

				// Play starts from world 1 on the world select.
				if (nextState == -1) {
					if (GameInput.touchReleased && GameInput.touchX >= tx && GameInput.touchY >= ty && GameInput.touchX < (tx + 24) && GameInput.touchY < (ty + 24) || menuOption == 0 && GameInput.anyButtonX(true, true)) {
						GameInput.touchReleased = false;
						Audio.playSound(Audio.FX_PLJUMP);
						uiStatusTargetY = (40 - 320);
						world=1;
						nextState =	MENU_WORLDSELECT;
					}
				}

				tx += 32;
				if (activePlayer.useSFX) {
					src.set(48, 72, 72, 96);
				} else {
					src.set(72, 72, 96, 96);
				}
				dest.set(tx, ty, tx + 24, ty + 24);
				bufferCanvas.drawTexture(imgUIDigits, src, dest, myPaint);
				if (menuOption == 1) {
					src.set(0, 24, 6, 31);
					dest.set(tx - 4, ty - 4, tx + 2, ty + 3);
					bufferCanvas.drawTexture(imgUIDigits, src, dest, myPaint);
					src.set(6, 24, 12, 31);
					dest.set(tx - 4, ty + 21, tx + 2, ty + 21 + 7);
					bufferCanvas.drawTexture(imgUIDigits, src, dest, myPaint);
					src.set(12, 24, 18, 31);
					dest.set(tx + 21, ty - 4, tx + 27, ty + 3);
					bufferCanvas.drawTexture(imgUIDigits, src, dest, myPaint);
					src.set(18, 24, 24, 31);
					dest.set(tx + 21, ty + 21, tx + 27, ty + 21 + 7);
					bufferCanvas.drawTexture(imgUIDigits, src, dest, myPaint);
				}
				if (nextState == -1) {
					if (GameInput.touchReleased && GameInput.touchX >= tx && GameInput.touchY >= ty && GameInput.touchX < (tx + 24) && GameInput.touchY < (ty + 24) || menuOption == 1 && GameInput.anyButtonX(true, true)) {
						GameInput.touchReleased = false;
						activePlayer.useSFX = !activePlayer.useSFX;
						activePlayer.saveSettings(PROFILEID);
						Audio.useSFX=activePlayer.useSFX;
						Audio.playSound(Audio.FX_PLJUMP);
					}
				}

				tx += 32;
				if (activePlayer.useMusic) {
					src.set(0, 72, 24, 96);
				} else {
					src.set(24, 72, 48, 96);
				}
				dest.set(tx, ty, tx + 24, ty + 24);
				bufferCanvas.drawTexture(imgUIDigits, src, dest, myPaint);
				if (menuOption == 2) {
					src.set(0, 24, 6, 31);
					dest.set(tx - 4, ty - 4, tx + 2, ty + 3);
					bufferCanvas.drawTexture(imgUIDigits, src, dest, myPaint);
					src.set(6, 24, 12, 31);
					dest.set(tx - 4, ty + 21, tx + 2, ty + 21 + 7);
					bufferCanvas.drawTexture(imgUIDigits, src, dest, myPaint);
					src.set(12, 24, 18, 31);
					dest.set(tx + 21, ty - 4, tx + 27, ty + 3);
					bufferCanvas.drawTexture(imgUIDigits, src, dest, myPaint);
					src.set(18, 24, 24, 31);
					dest.set(tx + 21, ty + 21, tx + 27, ty + 21 + 7);
					bufferCanvas.drawTexture(imgUIDigits, src, dest, myPaint);
				}
				if (nextState == -1) {
					if (GameInput.touchReleased && GameInput.touchX >= tx && GameInput.touchY >= ty && GameInput.touchX < (tx + 24) && GameInput.touchY < (ty + 24) || menuOption == 2 && GameInput.anyButtonX(true, true)) {
						GameInput.touchReleased = false;
						activePlayer.useMusic = !activePlayer.useMusic;
						activePlayer.saveSettings(PROFILEID);
						Audio.useMusic=activePlayer.useMusic;
						Audio.playSound(Audio.FX_PLJUMP);
					}
				}
                // Touch setup switches GameState directly, with no panel slide and no nextState.
                if (GameInput.isTouchscreen) {
                    tx += 32;

                    src.set(133, 97, 156, 121);

                    dest.set(tx, ty, tx + 24, ty + 24);

                    bufferCanvas.drawTexture(imgUIDigits, src, dest, myPaint);

                    if (menuOption == 3) {

                        src.set(0, 24, 6, 31);

                        dest.set(tx - 4, ty - 4, tx + 2, ty + 3);

                        bufferCanvas.drawTexture(imgUIDigits, src, dest, myPaint);

                        src.set(6, 24, 12, 31);

                        dest.set(tx - 4, ty + 21, tx + 2, ty + 21 + 7);

                        bufferCanvas.drawTexture(imgUIDigits, src, dest, myPaint);

                        src.set(12, 24, 18, 31);

                        dest.set(tx + 21, ty - 4, tx + 27, ty + 3);

                        bufferCanvas.drawTexture(imgUIDigits, src, dest, myPaint);

                        src.set(18, 24, 24, 31);

                        dest.set(tx + 21, ty + 21, tx + 27, ty + 21 + 7);

                        bufferCanvas.drawTexture(imgUIDigits, src, dest, myPaint);

                    }

                    if (nextState == -1) {
                        if (GameInput.touchReleased && GameInput.touchX >= tx && GameInput.touchY >= ty && GameInput.touchX < (tx + 24) && GameInput.touchY < (ty + 24) || menuOption == 3 && GameInput.anyButtonX(true, true)) {
                            GameInput.touchReleased = false;
                            GameState = INTOUCHSETUP;
                            Audio.playSound(Audio.FX_PLJUMP);
                        }
                    }
                }


				break;
			}


			// Items 0 to 8 are the level tiles, 9 is the temple and 10 is the flip toggle. Down
			// moves by a row of 5 and stops at 10, and up moves by 5 and stops at 0. For example,
			// from 3, two down presses give 8 and then 10.
			case MENU_LEVELSELECT: {
				renderBackground();

				// level selection
				if (GameInput.anyRightPressed(true, true)) {
					if (menuOption < 10) {
						menuOption++;
						Audio.playSound(Audio.FX_SJUMP);
					}
				}
				if (GameInput.anyLeftPressed(true, true)) {
					if (menuOption > 0) {
						menuOption--;
						Audio.playSound(Audio.FX_SJUMP);
					}
				}
				// From -1, a down press selects item 0 instead of adding 5.
				if (GameInput.anyDownPressed(true, true)) {
					if (menuOption == -1) {
						menuOption = 0;
					} else {
						menuOption += 5;
					}
					if (menuOption > 10) {
						menuOption = 10;
					}
					Audio.playSound(Audio.FX_SJUMP);
				}
				if (GameInput.anyUpPressed(true, true)) {
					menuOption -= 5;
					if (menuOption < 0) {
						menuOption = 0;
					}
					Audio.playSound(Audio.FX_SJUMP);
				}

				// flip toggle
				if (world < FLIPLEVEL) {
					// Flipping unlocks once the group's ninth level is unlocked. For world 21,
					// (20/10)*10+9 = 29 must be at most maxWorldUnlocked. Otherwise banner 1 shows
					// and holds for 24 frames.
					tx = (Render.width >> 1) - 21;
					ty = uiStatusY + 88;
					if (menuOption == 10) {
						src.set(0, 24, 6, 31);
						dest.set(tx - 4, ty - 4, tx + 2, ty + 3);
						bufferCanvas.drawTexture(imgUIDigits, src, dest, myPaint);
						src.set(6, 24, 12, 31);
						dest.set(tx - 4, ty + 21, tx + 2, ty + 21 + 7);
						bufferCanvas.drawTexture(imgUIDigits, src, dest, myPaint);
						src.set(12, 24, 18, 31);
						dest.set(tx + 40, ty - 4, tx + 46, ty + 3);
						bufferCanvas.drawTexture(imgUIDigits, src, dest, myPaint);
						src.set(18, 24, 24, 31);
						dest.set(tx + 40, ty + 21, tx + 46, ty + 21 + 7);
						bufferCanvas.drawTexture(imgUIDigits, src, dest, myPaint);
					}
					dest.set(tx, ty, tx + 42, ty + 24);
					if (isFlipped) {
						src.set(42, 128, 84, 152);
					} else {
						src.set(0, 128, 42, 152);
					}
					bufferCanvas.drawTexture(imgUIDigits, src, dest, myPaint);
					if (GameInput.touchReleased && GameInput.touchX >= tx && GameInput.touchY >= ty && GameInput.touchX < (tx + 42) && GameInput.touchY < (ty + 24) || menuOption == 10 && GameInput.anyButtonX(true, true)) {
						GameInput.touchReleased = false;
						Audio.playSound(Audio.FX_SJUMP);
						if (((world - 1) / 10) * 10 + 9 <= activePlayer.maxWorldUnlocked) {
							isFlipped = !isFlipped;
						} else {
							// flip not unlocked yet
							uiAlphaTarget = 255;
							uiAlphaCountDown = 24;
							uiAlphaNotify = 1;
						}
					}
				} else {
					isFlipped = false;
				}

				// world icon
				if (isFlipped) {
					// The world icon moves to the right edge while the flip toggle is on.
					tx = Render.width - 44;
				} else {
					tx = 4;
				}
				ty = uiStatusY;
				// Only the group starts 11, 21, 31 and 41 have their own icons; world 1 and any
				// other value use the default icon.
				switch (world) {
					case 11: {
						src.set(160, 40, 200, 80);
						break;
					}
					case 21: {
						src.set(160, 80, 200, 120);
						break;
					}
					case 31: {
						src.set(160, 120, 200, 160);
						break;
					}
					case 41: {
						src.set(160, 160, 200, 200);
						break;
					}
					default: {
						src.set(160, 0, 200, 40);
						break;
					}
				}
				dest.set(tx, ty, tx + 40, ty + 40);
				bufferCanvas.drawTexture(imgStatic, src, dest, myPaint);

				// notification
				if (uiAlpha > 0 || uiAlphaTarget > 0) {
					// The banner fades in 32 alpha per frame, reaching 255 in 8 frames from 0,
					// holds for uiAlphaCountDown frames, then fades out 32 per frame to its
					// target.
					Render.setAlpha(uiAlpha);
					tx = (Render.width >> 1) - 45;
					ty = 4;
					dest.set(tx, ty, tx + 90, ty + 24);
					if (uiAlphaNotify == 0) {
						src.set(0, 55, 90, 79);
					} else {
						src.set(0, 79, 90, 103);
					}
					bufferCanvas.drawTexture(sprites[3], src, dest, myPaint);
					Render.setAlpha(255);

					if (uiAlphaTarget == 255) {
						uiAlpha += 32;
						if (uiAlpha >= uiAlphaTarget) {
							uiAlpha = uiAlphaTarget;
							if (uiAlphaCountDown > 0) {
								uiAlphaCountDown--;
							} else {
								uiAlphaTarget = 0;
							}
						}
					} else {
						uiAlpha -= 32;
						if (uiAlpha <= uiAlphaTarget) {
							uiAlpha = uiAlphaTarget;
						}
					}
				}

				// levels
				tx = (Render.width >> 1) - 72;
				// Lays out five tiles per row, 30 pixels apart. Tiles 0 to 4 fill the first row
				// and 5 to 8 the second, and the temple uses the tx and ty the loop leaves, which
				// is the fifth slot of the second row.
				ty = uiStatusY + 32;
				level = 1;
				for (int a = 0; a < 9; a++) {
					dest.set(tx, ty, tx + 24, ty + 24);
					src.set(0, 48, 24, 72);
					bufferCanvas.drawTexture(imgUIDigits, src, dest, myPaint);
					if (menuOption == a) {
						src.set(0, 24, 6, 31);
						dest.set(tx - 4, ty - 4, tx + 2, ty + 3);
						bufferCanvas.drawTexture(imgUIDigits, src, dest, myPaint);
						src.set(6, 24, 12, 31);
						dest.set(tx - 4, ty + 21, tx + 2, ty + 21 + 7);
						bufferCanvas.drawTexture(imgUIDigits, src, dest, myPaint);
						src.set(12, 24, 18, 31);
						dest.set(tx + 21, ty - 4, tx + 27, ty + 3);
						bufferCanvas.drawTexture(imgUIDigits, src, dest, myPaint);
						src.set(18, 24, 24, 31);
						dest.set(tx + 21, ty + 21, tx + 27, ty + 21 + 7);
						bufferCanvas.drawTexture(imgUIDigits, src, dest, myPaint);
					}

					// Maps a tile to its global world index. From world 11, level 3 is index 13,
					// and it is locked while 13 is above maxWorldUnlocked.
					if (((world - 1) / 10) * 10 + level > activePlayer.maxWorldUnlocked) {
						// locked
						dest.set(tx + 8, ty + 8, tx + 16, ty + 16);
						src.set(158, 0, 165, 8);
						bufferCanvas.drawTexture(imgUIDigits, src, dest, myPaint);
					} else {
						dest.set(tx + 8, ty + 8, tx + 16, ty + 16);
						// Level digits come from the digit strip at level*8, the same 8-pixel
						// layout that the setDigits boards use.
						src.set(level * 8, 0, level * 8 + 8, 8);
						bufferCanvas.drawTexture(imgUIDigits, src, dest, myPaint);

						src.set(102, 17, 107, 22);
						if (activePlayer.coinstar[((world - 1) / 10) * 10 + level]) {
							dest.set(tx + 4, ty + 17, tx + 4 + 5, ty + 17 + 5);
							bufferCanvas.drawTexture(imgUIDigits, src, dest, myPaint);
						}
						if (activePlayer.timestar[((world - 1) / 10) * 10 + level]) {
							dest.set(tx + 10, ty + 17, tx + 10 + 5, ty + 17 + 5);
							bufferCanvas.drawTexture(imgUIDigits, src, dest, myPaint);
						}
						if (activePlayer.flipstar[((world - 1) / 10) * 10 + level]) {
							dest.set(tx + 16, ty + 17, tx + 16 + 5, ty + 17 + 5);
							bufferCanvas.drawTexture(imgUIDigits, src, dest, myPaint);
						}

						src.set(108, 17, 113, 22);
						if (activePlayer.hasKey[((world - 1) / 10) * 10 + level]) {
							dest.set(tx + 16, ty + 4, tx + 16 + 5, ty + 4 + 5);
							bufferCanvas.drawTexture(imgUIDigits, src, dest, myPaint);
						}

						if (nextState == -1) {
							// The touch box is 34 by 16 from the tile's corner. Choosing a tile
							// sets world to the group start plus level-1: 11 + 3 - 1 = 13.
							if (GameInput.touchReleased && GameInput.touchX >= tx && GameInput.touchY >= ty && GameInput.touchX < (tx + 34) && GameInput.touchY < (ty + 16) || menuOption == a && GameInput.anyButtonX(true, true)) {
								GameInput.touchReleased = false;
								uiStatusTargetY = (40 - 320);
								nextState = INITMAP;
								world += level - 1;
								Audio.playSound(Audio.FX_PLJUMP);
							}
						}
					}

					level++;
					tx += 30;
					if (a == 4) {
						tx = (Render.width >> 1) - 72;
						ty += 30;
					}
				}

				// temple
				level = 0;
				// With level at 0, the temple maps to the index one below the group start. From
				// 11, its stars are read at index 10, and choosing it sets world to 10.
				if (activePlayer.checkTempleInWorld(world)) {
					dest.set(tx, ty, tx + 24, ty + 24);
					src.set(0, 48, 24, 72);
					bufferCanvas.drawTexture(imgUIDigits, src, dest, myPaint);
				} else {
					dest.set(tx - 2, ty - 2, tx + 27, ty + 27);
					src.set(118, 21, 145, 48);
					bufferCanvas.drawTexture(imgUIDigits, src, dest, myPaint);
				}

				// Holding the highlight on an undiscovered temple sets banner 0 again every frame,
				// so it stays visible until the highlight moves.
				if (menuOption == 9) {
					if (!activePlayer.checkTempleInWorld(world)) {
						uiAlphaTarget = 255;
						uiAlphaCountDown = 8;
						uiAlphaNotify = 0;
					}
					src.set(0, 24, 6, 31);
					dest.set(tx - 4, ty - 4, tx + 2, ty + 3);
					bufferCanvas.drawTexture(imgUIDigits, src, dest, myPaint);
					src.set(6, 24, 12, 31);
					dest.set(tx - 4, ty + 21, tx + 2, ty + 21 + 7);
					bufferCanvas.drawTexture(imgUIDigits, src, dest, myPaint);
					src.set(12, 24, 18, 31);
					dest.set(tx + 21, ty - 4, tx + 27, ty + 3);
					bufferCanvas.drawTexture(imgUIDigits, src, dest, myPaint);
					src.set(18, 24, 24, 31);
					dest.set(tx + 21, ty + 21, tx + 27, ty + 21 + 7);
					bufferCanvas.drawTexture(imgUIDigits, src, dest, myPaint);
				}

				if (activePlayer.checkTempleInWorld(world)) {
					dest.set(tx + 8, ty + 8, tx + 15, ty + 15);
					src.set(48, 9, 55, 16);
					bufferCanvas.drawTexture(imgUIDigits, src, dest, myPaint);

					src.set(102, 17, 107, 21);
					if (activePlayer.coinstar[((world - 1) / 10) * 10 + level]) {
						dest.set(tx + 4, ty + 17, tx + 4 + 5, ty + 17 + 4);
						bufferCanvas.drawTexture(imgUIDigits, src, dest, myPaint);
					}
					src.set(102, 17, 107, 21);
					if (activePlayer.timestar[((world - 1) / 10) * 10 + level]) {
						dest.set(tx + 10, ty + 17, tx + 10 + 5, ty + 17 + 4);
						bufferCanvas.drawTexture(imgUIDigits, src, dest, myPaint);
					}
					src.set(102, 17, 107, 21);
					if (activePlayer.flipstar[((world - 1) / 10) * 10 + level]) {
						dest.set(tx + 16, ty + 17, tx + 16 + 5, ty + 17 + 4);
						bufferCanvas.drawTexture(imgUIDigits, src, dest, myPaint);
					}
				}

				if (nextState == -1) {
					if (GameInput.touchReleased && GameInput.touchX >= tx && GameInput.touchY >= ty && GameInput.touchX < (tx + 34) && GameInput.touchY < (ty + 16) || menuOption == 9 && GameInput.anyButtonX(true, true)) {
						GameInput.touchReleased = false;
						Audio.playSound(Audio.FX_PLJUMP);
						if (!activePlayer.checkTempleInWorld(world)) {
							// temple not found yet
							uiAlphaTarget = 255;
							uiAlphaCountDown = 8;
							uiAlphaNotify = 1;
							// The break exits the menuMode switch and skips the rest of this
							// screen. The back handling after the switch still runs.
							break;
						}
						uiStatusTargetY = (40 - 320);
						nextState = INITMAP;
						world += level - 1;
					}
				}

				break;
			}

			// Moves between groups 1, 11, 21, 31 and 41 in steps of 10. After each move, the star
			// count is recomputed into timeboard.
			case MENU_WORLDSELECT: {
				renderBackground();

			// change the world
				if (GameInput.anyRightPressed(true, true)) {
					if (world + 10 < 49) {
						world += 10;
						setDigits(activePlayer.getWorldStarCount(world,world<FLIPLEVEL), timeboard);
						Audio.playSound(Audio.FX_SJUMP);
					}
				}
				if (GameInput.anyLeftPressed(true, true)) {
					if (world > 1) {
						Audio.playSound(Audio.FX_SJUMP);
						world -= 10;
						setDigits(activePlayer.getWorldStarCount(world, world < FLIPLEVEL), timeboard);
					}
				}
			tx=((Render.width>>1)-40);
			ty=uiStatusY;
			// Draws the group's 80x80 artwork. Any tap in that column, at any height, or an X
			// press opens the level select for this group.
			switch (world) {
				case 11: {
					src.set(80, 0, 80+80, 80);
					break;
				}
				case 21: {
					src.set(0, 80, 80, 80+80);
					break;
				}
				case 31: {
					src.set(80, 80, 80+80, 80+80);
					break;
				}
				case 41: {
					src.set(0, 160, 80, 160+80);
					break;
				}
				default: {
					src.set(0, 0, 80, 80);
					break;
				}
			}
			dest.set(tx,ty,tx+80,ty+80);

			bufferCanvas.drawTexture(imgStatic, src, dest, myPaint);
				if (nextState==-1) {
					if ((GameInput.touchReleased && GameInput.touchX >= tx && GameInput.touchY >= 0 && GameInput.touchX< tx + 80) || GameInput.anyButtonX(true, true)){
						GameInput.touchReleased = false;
					uiStatusTargetY = (40 - 320);
					nextState =	MENU_LEVELSELECT;
					Audio.playSound(Audio.FX_PLJUMP);
					}
				}


				// left side
				if (world>1) {
					tx = (Render.width >> 1) - 64;
					ty = uiStatusY + 30;
					dest.set(tx, ty, tx + 19, ty + 22);
					src.set(61, 48, 80, 70);
					bufferCanvas.drawTexture(imgUIDigits, src, dest, myPaint);

					if (nextState==-1) {
						// The left arrow accepts a tap anywhere from x 0 to tx+34, above the
						// bottom 48 pixels.
						if ((GameInput.touchReleased && GameInput.touchX>=0 && GameInput.touchY>=0 && GameInput.touchX < (tx+34) && GameInput.touchY< Render.height-48) || GameInput.anyLeftPressed(true, true)) {
							GameInput.touchReleased = false;
							world-=10;
							setDigits(activePlayer.getWorldStarCount(world, world < FLIPLEVEL), timeboard);
							Audio.playSound(Audio.FX_SJUMP);
						}
					}
				}
				// right side
				if (world+10<49) {
					tx = (Render.width >> 1) + 48;
					ty = uiStatusY + 30;
					dest.set(tx, ty, tx + 19, ty + 22);
					src.set(81, 48, 100, 70);
					bufferCanvas.drawTexture(imgUIDigits, src, dest, myPaint);
					if (nextState==-1) {
						if ((GameInput.touchReleased && GameInput.touchX >= tx && GameInput.touchY >= 0 && GameInput.touchY< Render.height-48) || GameInput.anyRightPressed(true, true)) {
							GameInput.touchReleased = false;
							Audio.playSound(Audio.FX_SJUMP);
							world+=10;
							setDigits(activePlayer.getWorldStarCount(world,world<FLIPLEVEL), timeboard);
						}
					}
				}
				// Draws the star count as timeboard digits 1 and 2, with the hundreds digit
				// skipped. It is followed by a separator and a total made from the glyphs at 24 or
				// 16 and then 0; under the digit*8 layout these read 30 or 20.
				tx=(Render.width>>1)-32;
				ty=uiStatusY+84;

				dest.set(tx,ty,tx+18,ty+18);
				src.set(24, 48, 42, 66);
				bufferCanvas.drawTexture(imgUIDigits, src, dest, myPaint);
				ty+=5;
				tx+=20;

				for (int a = 1; a < timeboard.length; a++) {
					dest.set(tx, ty, tx + 8, ty + 8);
					src.set(timeboard[a] * 8, 0, 8 + timeboard[a] * 8, 8);
					bufferCanvas.drawTexture(imgUIDigits, src, dest, myPaint);
					tx += 8;
				}

				dest.set(tx,ty,tx+5,ty+7);
				src.set(139, 9, 144, 16);
				bufferCanvas.drawTexture(imgUIDigits, src, dest, myPaint);
				tx+=6;
				dest.set(tx,ty,tx+8,ty+8);
				if (world<FLIPLEVEL) {
					src.set(24, 0, 24+8, 8);
				} else {
					src.set(16, 0, 24, 8);
				}
				bufferCanvas.drawTexture(imgUIDigits, src, dest, myPaint);
				tx+=8;
				dest.set(tx,ty,tx+8,ty+8);
				src.set(0, 0, 8, 8);
				bufferCanvas.drawTexture(imgUIDigits, src, dest, myPaint);



				break;
			}

			// The controller screen waits for X. initControls sets nextState to INPAUSE when it is
			// opened from the pause menu, and then X returns to pause; otherwise X slides back to
			// the main menu.
			case MENU_CONTROLLER: {
				renderBackground();
				// controller config part here
				if (GameInput.anyButtonX(true, true)) {
					Audio.playSound(Audio.FX_PLJUMP);
					if (nextState==INPAUSE) {
						initPauseMenu();
					} else {
						uiStatusTargetY = (40 - 320);
						nextState =	MENU_MAIN;
					}

				}
				break;
			}
		}



		// The on-screen back button reacts to taps within 6 pixels around its 24-pixel icon and
		// does the same as the back input below.
		if (GameInput.isTouchscreen) {
			if (imgUIDigits!=null) {
				tx = (Render.width - 32);
				ty = (Render.height - 32);
				Render.dest.set(tx, ty, tx + 24, ty + 24);
				Render.src.set(120, 72, 144, 96);

				Render.drawBitmap(imgUIDigits, false);

				if (GameInput.touchReleased && GameInput.touchX >= (tx - 6) && GameInput.touchX <= (tx + 30) && GameInput.touchY >= (ty - 6) && GameInput.touchY <= (ty + 30)) {
					GameInput.touchReleased = false;

					// go do the back option
					if (menuMode == MENU_MAIN) {
						// On the main menu, back exits the app, except on iOS.
						if (!Globals.isIOS) {
							Gdx.app.exit();
						}
					} else if (menuMode == MENU_LEVELSELECT) {
						nextState =	MENU_WORLDSELECT;
						uiStatusTargetY = (40 - 320);
					} else {
						nextState =	MENU_MAIN;
						uiStatusTargetY = (40 - 320);
					}
					Audio.playSound(Audio.FX_PLJUMP);
				}
			}
		}

		if (GameInput.anyBackPressed(true, true)) {
			// go do the back option
			if (menuMode == MENU_MAIN) {
				if (!Globals.isIOS) {
					Gdx.app.exit();
				}
			} else if (menuMode == MENU_LEVELSELECT) {
				nextState =	MENU_WORLDSELECT;
				uiStatusTargetY = (40 - 320);
			} else {
				nextState =	MENU_MAIN;
				uiStatusTargetY = (40 - 320);
			}
			Audio.playSound(Audio.FX_PLJUMP);
		}
	}








	/**
	 * Advances one frame of live play. It updates the player, plays its queued sounds, draws the
	 * scene, ticks the timer, handles death and level end, checks coin achievements, and draws the
	 * touch controls last so they sit on top.
	 */
	@Override
	public final void GameLoop() {
		myPlayer.update(myChizel);
		playerSoundFX();



		// draw playscreen here
		renderScene();



		// The timer stops at 0 rather than going negative.
		if (secondPassed) {
			secondPassed=false;
			time--;
			if (time<0) { time=0; }
			setDigits(time, timeboard);
		}


		// Death is handled once the player's death counter has run down to 0. The best score is
		// stored before the score is reset to 0, and the same world reloads without new music.
		if (myPlayer.Died && myPlayer.diedCounter==0) {
			uploadHighscores();
			if (activePlayer.retries==999) {
				unlockAchievement(1219102);
			}

			myPlayer.score=0;
			myPlayer.coinCollected=0;
			myPlayer.startLevel=world;
			loadWorldMap(false);
			GameState = INITMAP;
			return;
		}

		// end of level stuff
		if (isFlipped) {
			// The level ends when the player rides a balloon above y 8, or, in worlds ending in 0,
			// when the player reaches the map edge while alive: x below 2 when flipped, above 1894
			// otherwise. The Died check applies only to the edge test.
			if ((myPlayer.onBalloon && myPlayer.y < 8) || myPlayer.x < 2 && world % 10 == 0 && !myPlayer.Died) {
				initLevelComplete();
			}
		} else {
			if ((myPlayer.onBalloon && myPlayer.y < 8) || myPlayer.x > 1894 && world % 10 == 0 && !myPlayer.Died) {
				initLevelComplete();
			}
		}

		// Only the highest tier reached is requested on a given frame, so the lower tiers unlock
		// only if earlier frames crossed them. Repeated requests stop at testLocal.
		if (myPlayer.coinCollected>=200) {
			unlockAchievement(1212862);
		} else if (myPlayer.coinCollected>=100) {
			unlockAchievement(1212852);
		} else if (myPlayer.coinCollected>=50) {
			unlockAchievement(1212842);
		}

		// render controls
		renderControls();
	}



	/**
	 * Consumes the player's one-shot flags each frame. Only death and jump play sounds; the other
	 * flags are just cleared so they do not stay set.
	 */
	public final void playerSoundFX() {
		if (myPlayer.doLandSound) {
			myPlayer.doLandSound = false;
		}

		if (myPlayer.doHitSound) {
			myPlayer.doHitSound = false;
		}

		if (myPlayer.doDieSound) {
			myPlayer.doDieSound = false;
			Audio.playSound(Audio.FX_DIED);
		}

		if (myPlayer.doJumpSound) {
			myPlayer.doJumpSound = false;
			Audio.playSound(Audio.FX_PLJUMP);
		}

		if (myPlayer.transport) {
			myPlayer.transport = false;
		}

		if (myPlayer.doShootSound) {
			myPlayer.doShootSound = false;
		}
	}


	/**
	 * The pools keep their objects: counts drop to 0 and every slot is marked deleted, so the add
	 * methods can reuse them.
	 */
	public static final void destroyMap() {
		fxCount=0;
		monsterCount=0;
		bulletCount=0;

		for (int a=fxList.length-1; a>=0; a--) { fxList[a].deleted=true; }
		for (int a=monsterList.length-1; a>=0; a--) { monsterList[a].deleted=true; }
		for (int a=bulletList.length-1; a>=0; a--) { bulletList[a].deleted=true; }

		System.gc();
	}



	static int monsterCount;
	/**
	 * A fixed pool of 256 monsters. monsterCount is the end of the used range, and deleted slots
	 * inside it can be reused.
	 */
	static Monster[] monsterList=new Monster[256];

	public static final Monster monsterAdd(int type, int xx, int yy, int spriteSet, int subType) {
		int cnt=0;
		// Stops at the first deleted slot, or at monsterCount if no slot below it is free. Taking
		// that end slot grows the count by one, and null comes back when all 256 are live.
		for (cnt=0; cnt<monsterList.length && (monsterList[cnt].deleted==false && cnt<monsterCount); cnt++) { }
		if (cnt<monsterList.length) {
			monsterList[cnt].init(type,xx,yy,spriteSet,subType,myChizel);
			if (cnt==monsterCount) { monsterCount++; }
			return monsterList[cnt];
		}
		return null;
	}

	int starCount;
	/**
	 * Called twice per frame. Each monster's firstpass flag decides whether it updates and draws
	 * before the tiles (true) or after them (false). starCount is rebuilt on every call from the
	 * gems still alive.
	 */
	public void monsterUpdate(boolean firstPass) {
		starCount=0;
		for (int a=0; a<monsterCount; a++) {
			if (monsterList[a].deleted) { continue; }
			if (!paused) {
				if (firstPass==monsterList[a].firstpass) {
					monsterList[a].update(myPlayer, myChizel);
					// play sound?
					if (monsterList[a].x>myPlayer.x-200 && monsterList[a].x<myPlayer.x+200) {
						if (monsterList[a].doHitSound) {
							monsterList[a].doHitSound=false;
							if (monsterList[a].myType==Monster.mGEM) {
								Audio.playSound(Audio.FX_COIN);
							} else if (monsterList[a].myType==Monster.mBALLOON) {
								Audio.playSound(Audio.FX_EXIT);
							} else if (monsterList[a].myType==Monster.mKEY) {
								Audio.playSound(Audio.FX_KEY);
								fxAdd(((Render.width>>1)-45),16,FX.fNOTIFY,0);
							}
						}

						if (monsterList[a].doExplodeSound) {
							monsterList[a].doExplodeSound=false;
							Audio.playSound(Audio.FX_MHURT);
						}

						if (monsterList[a].doShoot) {
							monsterList[a].doShoot=false;
							if (monsterList[a].myType==Monster.mPLANT) {
								Audio.playSound(Audio.FX_CLAP);
							}

							if (monsterList[a].myType==Monster.mELECTRO) {
								Audio.playSound(Audio.FX_ELECTRO);
							}

							if (monsterList[a].myType==Monster.mGUN || monsterList[a].myType==Monster.mJETPACK || monsterList[a].myType==Monster.mBEE || monsterList[a].myType==Monster.mTWISTTUR) {
								Audio.playSound(Audio.FX_SHOOT);
							}
						}

						if (monsterList[a].doMoveSound) {
							monsterList[a].doMoveSound=false;
							if (monsterList[a].myType==Monster.mSNAIL || monsterList[a].myType==Monster.mSPIKE) {
								Audio.playSound(Audio.FX_SJUMP);
							} else if (monsterList[a].myType==Monster.mSANDDRILL) {
								Audio.playSound(Audio.FX_SDRILL);
							} else if (monsterList[a].myType==Monster.mJUMPER) {
								Audio.playSound(Audio.FX_FISH);
							} else if (monsterList[a].myType==Monster.mDROPBLOCK) {
								Audio.playSound(Audio.FX_DROPROCK);
							} else if (monsterList[a].myType==Monster.mSPIKEBALL) {
								Audio.playSound(Audio.FX_EXPLODE);
							} else if (monsterList[a].myType==Monster.mRAZER) {
								Audio.playSound(Audio.FX_SAW);
							}
						}

						if (monsterList[a].doFallSound) {
							monsterList[a].doFallSound=false;
							if (monsterList[a].myType==Monster.mBIGROCK) {
								Audio.playSound(Audio.FX_EXPLODE);
							}
						}
					}
				}
			}

			// This counts on both passes for every live gem. initLevelComplete treats a count of 0
			// as every gem collected.
			if (monsterList[a].myType==Monster.mGEM && monsterList[a].died==false && monsterList[a].deleted==false) {
				starCount++;
			}

			// A dead monster is marked deleted in the same call, which frees its slot for
			// monsterAdd.
			if (monsterList[a].died) {
				if (monsterList[a].myType==Monster.mKEY && myPlayer.hasKey) {
					unlockAchievement(1219082);
				}
				monsterList[a].deleted=true;
			} else if (monsterList[a].visible) {
				if (monsterList[a].firstpass==firstPass) {
					tx=(monsterList[a].x-myChizel.worldOffset);
					ty=monsterList[a].y;
					// Skips drawing when the sprite lies wholly off-screen horizontally; the
					// update above has already run.
					if (tx+monsterList[a].w>0 && tx<Render.width) {
						Render.setAlpha(monsterList[a].alpha);
						src.set(monsterList[a].xOffset,monsterList[a].yOffset,monsterList[a].xOffset+monsterList[a].w,monsterList[a].yOffset+monsterList[a].h);
						dest.set(tx,ty,tx+monsterList[a].w,ty+monsterList[a].h);
						bufferCanvas.drawTexture(sprites[monsterList[a].SpriteSet], src, dest, myPaint);
					}
					// Repeats a 16-pixel segment from the monster toward its target: rightward to
					// targetX when subType%10 is 0, downward to targetY when it is 2.
					if (monsterList[a].myType==Monster.mBUZZER && monsterList[a].aiState==1) {
						if (monsterList[a].subType%10==0) {
							src.set(monsterList[a].animIncrease, monsterList[a].yIncrease, monsterList[a].animIncrease + 16, monsterList[a].yIncrease + 16);
							tx+=16;
							while (tx<monsterList[a].targetX-myChizel.worldOffset) {
								dest.set(tx,ty,tx+monsterList[a].w,ty+monsterList[a].h);
								bufferCanvas.drawTexture(sprites[monsterList[a].SpriteSet], src, dest, myPaint);
								tx+=16;
							}
						}

						if (monsterList[a].subType%10==2) {
							src.set(monsterList[a].animIncrease, monsterList[a].yIncrease, monsterList[a].animIncrease + 16, monsterList[a].yIncrease + 16);
							ty+=16;
							while (ty<monsterList[a].targetY) {
								dest.set(tx,ty,tx+monsterList[a].w,ty+monsterList[a].h);
								bufferCanvas.drawTexture(sprites[monsterList[a].SpriteSet], src, dest, myPaint);
								ty+=16;
							}
						}
					}

				}
			}
		}
		Render.setAlpha(255);
	}


	static int bulletCount;
	/**
	 * A fixed pool of 256 bullets, managed like the monster pool.
	 */
	static Bullets[] bulletList= new Bullets[256];

	/**
	 * Reuses the first deleted slot below bulletCount. If there is none, the slot at bulletCount
	 * is used and the count grows.
	 */
	public static void bulletAdd(int owner, int type, int xx, int yy, int subType) {
		int cnt=0;
		for (cnt=0; cnt<bulletCount; cnt++) {
			if (cnt>=bulletList.length || bulletList[cnt].deleted) { break; }
		}

		if (cnt<bulletList.length) {
			bulletList[cnt].init(owner,xx,yy,type,subType);
		}
		if (cnt==bulletCount) { bulletCount++; }
	}


	public void bulletUpdate() {
		for (int a=0; a<bulletCount; a++) {
			if (bulletList[a].deleted) { continue; }
			if (!paused) {
				bulletList[a].update(myPlayer, myChizel);
				for (int monsterCounter=0; monsterCounter<monsterCount; monsterCounter++) {
					if (monsterList[monsterCounter].deleted) { continue; }
					// Each live bullet is tested against every live monster, and any overlap ends
					// the bullet. It is then deleted in the same pass.
					if (bulletList[a].collidesWith(monsterList[monsterCounter].x,monsterList[monsterCounter].y,monsterList[monsterCounter].w,monsterList[monsterCounter].h,0)) {
						bulletList[a].died=true;
					}
				}
				if (bulletList[a].doSound) {
					Audio.playSound(Audio.FX_SHOOT);
				}
			}


			if (bulletList[a].died) {
				bulletList[a].deleted=true;
			} else if (bulletList[a].visible) {
				tx=(bulletList[a].x-myChizel.worldOffset);
				ty=bulletList[a].y;
				Render.setAlpha(bulletList[a].alpha);

				dest.set(tx,ty,tx+bulletList[a].w,ty+bulletList[a].h);
				src.set(bulletList[a].xOffset,bulletList[a].yOffset,bulletList[a].xOffset+bulletList[a].w,bulletList[a].yOffset+bulletList[a].h);

				bufferCanvas.drawTexture(sprites[bulletList[a].SpriteSet], src, dest, myPaint);
			}
		}
		Render.setAlpha(255);
	}

	static int fxCount;
	/**
	 * A fixed pool of 512 effects, managed like the monster pool.
	 */
	static FX[] fxList =new FX[512];

	public static void fxAdd(int xx, int yy, int type, int subType) {
		int cnt;
		for (cnt=0; cnt<fxCount; cnt++) {
			if (cnt<fxList.length) {
				if (fxList[cnt].deleted) { break; }
			}
		}

		if (cnt<fxList.length) {
			fxList[cnt].init(xx,yy,type,subType);
		}
		// The count grows only when the new effect was appended at the end and the pool still has
		// room.
		if (cnt==fxCount && fxCount<fxList.length) { fxCount++; }
	}

	/**
	 * Effects are split by their firstPass value. Pass 2 draws in screen coordinates, without the
	 * camera offset, so those effects stay fixed on screen.
	 */
	public void fxUpdate(int pass) {
		for (int a=0; a<fxCount; a++) {
			if (fxList[a].deleted) { continue; }
			if (fxList[a].firstPass!=pass) { continue; }

			if (!paused) { fxList[a].update(); }

			if (fxList[a].died) {
				fxList[a].deleted=true;
			} else {
				if (pass==2) {
					tx=(fxList[a].x);
				} else {
					tx=(fxList[a].x-myChizel.worldOffset);
				}
				ty=fxList[a].y;
				// Culling uses a fixed 480x320 region with a 24-pixel margin, not Render.width.
				if (ty<-24 || ty>=320) { continue; }
				if (tx<=-24 || tx>=480) { continue; }
				Render.setAlpha(fxList[a].alpha);
				dest.set(tx,ty,tx+fxList[a].w,ty+fxList[a].h);
				src.set(fxList[a].animFrame,fxList[a].aOffset,fxList[a].animFrame+fxList[a].w,fxList[a].aOffset+fxList[a].h);
				bufferCanvas.drawTexture(sprites[fxList[a].spriteSet], src, dest, myPaint);
			}
		}
		Render.setAlpha(255);
	}






	/**
	 * Draws one frame of the level in layers: parallax, bullets, first-pass monsters, the live
	 * player, pass-1 effects, tiles, the dead player on top of the tiles, second-pass monsters,
	 * then pass-2 effects.
	 */
	public final void renderScene() {
		if (myPlayer.Died==false) {
			// The camera moves half the remaining distance toward player.x - 100 each frame. For
			// example, with the player at 500 and the offset at 200, the target is 400 and the
			// offset becomes 300.
			myChizel.worldOffset+=(((myPlayer.x-100)-myChizel.worldOffset)>>1);
		}
		// The offset is clamped to the 1920-pixel map, from 0 to 1920 - Render.width.
		if (myChizel.worldOffset<0) { myChizel.worldOffset=0; }
		if (myChizel.worldOffset>1920-Render.width) { myChizel.worldOffset=1920-Render.width; }

		renderParallax();

		bulletUpdate();
		monsterUpdate(true);

		if (!myPlayer.Died) {
			myPlayer.Paint(sprites[0], myChizel.worldOffset);
		}

		fxUpdate(1);

		myChizel.paint(sprites[1]);

		if (myPlayer.Died) {
			myPlayer.Paint(sprites[0], myChizel.worldOffset);
		}

		monsterUpdate(false);
		fxUpdate(2);

		// status bar slide while in game
		if (GameState==INGAME) {
			// In play, the status bar slides 4 pixels per frame toward its target.
			if (uiStatusY>uiStatusTargetY) {
				uiStatusY-=4;
			} else if (uiStatusY<uiStatusTargetY) {
				uiStatusY+=4;
			}
		}



	}


	/**
	 * The parallax scrolls at a quarter of the camera speed and wraps every 240 pixels. For
	 * example, an offset of 1000 gives 250 % 240 = 10, so tx = -10.
	 */
	public final void renderParallax() {
		tx=-((myChizel.worldOffset>>2)%240);
		ty=0;
		src.set(0,0,240,160);
		while (tx<Render.width) {
			dest.set(tx,ty,tx+240,ty+160);
			bufferCanvas.drawTexture(sprites[2], src, dest, myPaint);
			tx+=240;
		}
	}


	/**
	 * Draws the score as all 9 digits, leading zeros included, and the time as its last two digits
	 * only.
	 */
	@Override
	public final void renderStatusbar() {
		if (GameState==INGAME) {
			tx=4;
			ty=2;

			dest.set(tx,ty,tx+25,ty+8);
			src.set(85,0,110,8);
			bufferCanvas.drawTexture(imgUIDigits, src, dest, myPaint);

			ty+=9;

			setDigits(myPlayer.score, scoreboard);
			tx=4;
			for (int a=0;a<scoreboard.length;a++) {
				dest.set(tx,ty,tx+8,ty+8);
				src.set(scoreboard[a]*8,0,8+scoreboard[a]*8,8);
				bufferCanvas.drawTexture(imgUIDigits, src, dest, myPaint);
				tx+=8;
			}


			setDigits(time, timeboard);
			tx=Render.width-76;
			ty=2;
			dest.set(tx,ty,tx+20,ty+8);
			src.set(111,0,131,8);
			bufferCanvas.drawTexture(imgUIDigits, src, dest, myPaint);

			ty+=9;


			for (int a=1; a<timeboard.length; a++) {
				dest.set(tx,ty,tx+8,ty+8);
				src.set(timeboard[a]*8,0,8+timeboard[a]*8,8);
				bufferCanvas.drawTexture(imgUIDigits, src, dest, myPaint);
				tx+=8;
			}
		}
	}




	public final void renderControls() {
		if (GameInput.isTouchscreen) {
			if (!myPlayer.blockPlayerMovement) {
				float grid;
				// dpadScale 0 shrinks the touch controls to 0.7 and 2 enlarges them to 1.3; any
				// other value keeps 1.0. For example, a 30-pixel button at 0.7 is drawn 21 pixels
				// wide.
				switch (activePlayer.dpadScale) {
					case 0: {
						grid=0.7f;
						break;
					}
					case 2: {
						grid=1.3f;
						break;
					}
					default: {
						grid=1.0f;
						break;
					}
				}

				// The three controls are drawn at the positions saved in the profile; doControlls
				// hit-tests the same positions.
				tx = activePlayer.stickX[0];
				ty = activePlayer.stickY[0];
				Render.dest.set(tx, ty, tx + (int) (30 * grid), ty + (int) (30 * grid));
				Render.src.set(0, 0, 30, 30);
				Render.drawBitmap(imgJoystick, false);

				tx = activePlayer.stickX[1];
				ty = activePlayer.stickY[1];
				Render.dest.set(tx, ty, tx + (int) (30 * grid), ty + (int) (30 * grid));
				Render.src.set(30, 0, 60, 30);
				Render.drawBitmap(imgJoystick, false);

				tx = activePlayer.stickX[2];
				ty = activePlayer.stickY[2];
				Render.dest.set(tx, ty, tx + (int) (30 * grid), ty + (int) (30 * grid));
				Render.src.set(60, 0, 60 + 30, 30);

				Render.drawBitmap(imgJoystick, false);


				// pause button
				tx = (Render.width >> 1) - 7;
				// The pause button sits at the same spot that doControlls tests for a pause tap.
				ty = Render.height - 30;

				Render.dest.set(tx, ty, tx + (int) (24 * grid), ty + (int) (24 * grid));
				Render.src.set(126, 128, 126+24, 128+24);
				Render.drawBitmap(imgUIDigits, false);
			}
		}
	}


	public final void renderBackground() {
		for (int x = 0; x < Render.width; x += 160) {
			bufferCanvas.drawTexture(sprites[30], x, 0, myPaint);
		}
	}




	/** Frees a texture that a new load replaces; what the batch still holds of it is drawn first. */
	static void freeTexture(Texture texture) {
		if (texture!=null) {
			Render.batch.flush();
			texture.dispose();
		}
	}

	/**
	 * Each call disposes the previous UI textures before loading new ones. initWorldSelect calls
	 * it again on every visit.
	 */
	public final void loadInterfaceGFX() {
		freeTexture(imgUIDigits);
		freeTexture(imgLogo);
		freeTexture(sprites[30]);
		imgUIDigits = new Texture(Gdx.files.internal("uigame.png"), true);
		imgLogo=new Texture(Gdx.files.internal("uilogo.png"), true);
		sprites[30] = new Texture(Gdx.files.internal("p99.png"), true);
	}





	/**
	 * Returns to the main menu. It saves the profile, recomputes completion, reloads the pad
	 * texture into slot 28 and starts the panel at -280 with target 40.
	 */
	public final static void InitMenu() {
		paused=false;
		menuMode=MENU_MAIN;
		menuOption=-1;
		nextState=-1;
		uiStatusY=-280;
		uiStatusTargetY=40;

		activePlayer.saveSettings(PROFILEID);

		GameState=INMENU;
		paused=false;
		calculateCompletion();
		freeTexture(sprites[28]);
		sprites[28] = new Texture(Gdx.files.internal("opad.png"), true);
		uiAlpha=0;
		uiAlphaTarget=((Render.height>>1)-100);
	}


	/**
	 * The MENU_CONTROLLER screen reads this nextState to decide whether X goes back to pause or to
	 * the main menu.
	 */
	public final void initControls() {
	if (GameState==INPAUSE) {
		nextState=INPAUSE;
	} else {
		nextState=INMENU;
	}
}


	/**
	 * Sets up the ending panel to slide from -200 to 0, and saves and recomputes completion for
	 * the ending screen to show.
	 */
	public final void inittheend() {
	GameState=INTHEEND;
	uiStatusY=-200;
	uiStatusTargetY=0;

	// save profile
	activePlayer.saveSettings(PROFILEID);
	calculateCompletion();
}

	/**
	 * Scores one point per unlocked world, capped at MAXLEVEL, plus one per coin star, time star,
	 * key and flip star at indexes 0 to 48, and scales by 100/242. For example, 12 unlocked worlds
	 * and 5 flags give 17 points, so percent is about 7.02 and timeboard becomes 0,0,7.
	 */
	public final static void calculateCompletion() {

	int points=activePlayer.maxWorldUnlocked;
	if (activePlayer.maxWorldUnlocked>MAXLEVEL) { points=MAXLEVEL; }

	for (int a=0; a<49;a++) {
		if (activePlayer.coinstar[a]) {
			points++;
		}
		if (activePlayer.timestar[a]) {
			points++;
		}
		if (activePlayer.hasKey[a]) {
			points++;
		}
		if (activePlayer.flipstar[a]) {
			points++;
		}
	}
	percent=100f/242f*points;
	
	setDigits((int)percent, timeboard);
}

	/**
	 * Shifts left by digit count so the number stays centred. Hidden leading zeros still take
	 * their 8-pixel slots, and the shift makes up for them.
	 */
	public final void renderCompletion(int y) {
	tx= (Render.width>>1)-34;

	if (percent>99) {
		tx-=12;
	} else if (percent>9) {
		tx-=8;
	} else {
		tx-=4;
	}

	for (int a=0; a<timeboard.length; a++) {
		// A digit is drawn if it is nonzero, if it is the last digit, or if the digit before it is
		// nonzero. So 0,0,7 shows 7, 0,4,2 shows 42 and 1,0,0 shows 100.
		if (timeboard[a]!=0 || a>1 || (a>0 && timeboard[a-1]!=0)) {
			dest.set(tx,y,tx+8,y+8);
			src.set(timeboard[a]*8,0,8+timeboard[a]*8,8);
			bufferCanvas.drawTexture(imgUIDigits, src, dest, myPaint);
		}

		tx+=8;
	}

	y++;
	dest.set(tx,y,tx+5,y+7);
	src.set(144, 9, 149, 16);
	bufferCanvas.drawTexture(imgUIDigits, src, dest, myPaint);

	tx+=8;
	dest.set(tx,y,tx+53,y+7);
	src.set(85, 9, 85 + 53, 9+7);
	bufferCanvas.drawTexture(imgUIDigits, src, dest, myPaint);


}



	/**
	 * Records awards for the finished world and opens the completion screen. It reads starCount
	 * from the last monsterUpdate and time from the countdown.
	 */
	public final void initLevelComplete() {
	GameState=INCOMPLETED;
	uiStatusY=-200;
	uiStatusTargetY=0;
	menuMode=0;
	awardCounter=0;

	// No gems left earns the coin star, and if the run was flipped, the flip star too. Time above
	// 0 earns the time star.
	if (starCount==0) { myCanvas.activePlayer.coinstar[world]=true; }
	if (time>0) { myCanvas.activePlayer.timestar[world]=true; }
	if (isFlipped) {
		if (starCount==0) {
			myCanvas.activePlayer.flipstar[world] = true;
		}
	}

	if (myPlayer.hasKey) {
		myCanvas.activePlayer.hasKey[world]=true;
	}

	if (myCanvas.activePlayer.coinstar[world] || myCanvas.activePlayer.timestar[world]) {
		unlockAchievement(1219092);
	}

	// Unlocks the next world only when this one was the furthest unlocked, skipping numbers that
	// end in 0. For example, 9 becomes 10 and then 11.
	if (world==myCanvas.activePlayer.maxWorldUnlocked) {
		activePlayer.maxWorldUnlocked=world+1;
		if (activePlayer.maxWorldUnlocked%10==0) {
			activePlayer.maxWorldUnlocked++;
		}
	}
	myCanvas.activePlayer.saveSettings(myCanvas.PROFILEID);
}

	/**
	 * Reloads the UI and world artwork, clears the selection and banner state, fills timeboard
	 * with the group's star count, and shows the world select in INMENU.
	 */
	public final void initWorldSelect() {
	loadInterfaceGFX();
	freeTexture(imgStatic);
	imgStatic = new Texture(Gdx.files.internal("uiworlds.png"), true);
	menuOption=-1;
	nextState=-1;
	uiAlpha=0;
	uiAlphaTarget=0;
	uiAlphaCountDown=0;

	setDigits(activePlayer.getWorldStarCount(world,world<FLIPLEVEL), timeboard);

	GameState=INMENU;
	menuMode = MENU_WORLDSELECT;
}

	public final static void initPauseMenu() {
	GameState=INPAUSE;
	nextState=-1;
	gameEnd=System.currentTimeMillis();
	// Adds the whole seconds since the level started at INITMAP or play last resumed.
	myCanvas.activePlayer.playTime+=(gameEnd-gameStart)/1000;
	menuOption=-1;

	// The panel enters from -280 toward 40, and the music stops until a resume or restart starts
	// it again.
	uiStatusY=-280;
	uiStatusTargetY=40;
	Audio.stopBackgroundMusic();
}

	/**
	 * Worlds ending in 0 use a shared tile and parallax set. Otherwise the tens range picks the
	 * set. The previous textures are disposed first.
	 */
	public final void loadWorldGFX() {
	freeTexture(sprites[1]);
	freeTexture(sprites[2]);
	if (world%10==0) {
		sprites[1] = new Texture(Gdx.files.internal("t00.png"), true);
		sprites[2] = new Texture(Gdx.files.internal("p00.png"), true);
	} else {
		if (world < 10) {
			sprites[1] = new Texture(Gdx.files.internal("t01.png"), true);
			sprites[2] = new Texture(Gdx.files.internal("p01.png"), true);
		} else if (world < 20) {
			sprites[1] = new Texture(Gdx.files.internal("t02.png"), true);
			sprites[2] = new Texture(Gdx.files.internal("p02.png"), true);
		} else if (world < 30) {
			sprites[1] = new Texture(Gdx.files.internal("t03.png"), true);
			sprites[2] = new Texture(Gdx.files.internal("p03.png"), true);
		} else if (world < 40) {
			sprites[1] = new Texture(Gdx.files.internal("t04.png"), true);
			sprites[2] = new Texture(Gdx.files.internal("p04.png"), true);
		} else if (world < 50) {
			sprites[1] = new Texture(Gdx.files.internal("t05.png"), true);
			sprites[2] = new Texture(Gdx.files.internal("p05.png"), true);
		}
	}
}


	/**
	 * The order matters. The pools are cleared first, then music and textures change, the level
	 * container is reset and filled by a generator chosen by world (below 30 or not), and finally
	 * the player, timer and camera are taken from the new level.
	 */
	public final void loadWorldMap(boolean newMusic) {
	destroyMap();


	if (newMusic) {
		Audio.stopBackgroundMusic();
		Audio.getMusic(world);
		Audio.playBackgroundMusic(80, 0);
	}

	loadWorldGFX();

	// generate map!
	myChizel.reinit();

		if (world < 30) {
			WorldGen gen = new WorldGen();
			gen.loadWorldMap(world, myChizel, activePlayer, isFlipped);
		} else {
			WorldGen2 gen = new WorldGen2();
			gen.loadWorldMap(world, myChizel, activePlayer, isFlipped);
		}

	myPlayer.init(myChizel.playerStartX,myChizel.playerStartY, true);

	time=myChizel.levelTime;

	// The camera starts 100 pixels behind the player and is clamped only at 0 here; renderScene
	// applies the upper clamp.
	myChizel.worldOffset=myPlayer.x-100;
	if (myChizel.worldOffset<0 ) {
		myChizel.worldOffset=0;
	}

}


	/**
	 * Writes value's decimal digits right-aligned into the board, zero-filled. Extra high digits
	 * are dropped: 1234 in a 3-slot board becomes 2,3,4, and 7 becomes 0,0,7.
	 */
	public static void setDigits(int value, int[] numberboard) {
	int slot=0;
	for (slot=0; slot<numberboard.length; slot++) { numberboard[slot]=0; }
	for (slot=numberboard.length-1; slot>=0; slot--) {
		numberboard[slot]=value%10;
		value/=10;
		if (value==0) { break; }
	}
}






	/**
	 * doControlls only ever sets these flags to true, so they stay set until this clears them.
	 */
	@Override
	public final void resetControllCheck() {
	myPlayer.leftPressed=false;
	myPlayer.rightPressed=false;
	myPlayer.jumpPressed=false;
}

	/**
	 * Turns touch and key input into the player's left, right and jump flags. Only the first touch
	 * point can hit pause. Every touch point with both coordinates above 0 is tested against the
	 * three saved control boxes.
	 */
	@Override
	public final void doControlls() {
	if (myPlayer.blockPlayerMovement) { return; }
	float grid;
	switch (activePlayer.dpadScale) {
		case 0: { grid=0.7f; break; }
		case 2: { grid=1.3f; break; }
		default: { grid=1.0f; break; }
	}

	// Each touch box reaches 8 pixels above and to the left of its control and 38*grid pixels
	// right and down from its origin. At grid 1.0 it runs from stick-8 to stick+38.
	int gridWidth=(int)(38*grid);
	int touchX=GameInput.mTouchX[0];
	int touchY=GameInput.mTouchY[0];

	// pause button
	tx = (Render.width >> 1) - 7;
	ty = Render.height - 30;
	if (GameInput.mTouchX[0]>tx-4 && GameInput.mTouchX[0]<tx+24 && GameInput.mTouchY[0]>ty-4 && GameInput.mTouchY[0]<ty+30) {
		if (GameInput.touchReleased) {
			paused = true;
			initPauseMenu();
			GameInput.touchReleased = false;
			return;
		}
	}

	for (int a=0; a<GameInput.mTouchX.length; a++) {
		if (GameInput.mTouchX[a]>0 && GameInput.mTouchY[a]>0) {
			touchX=GameInput.mTouchX[a];
			touchY=GameInput.mTouchY[a];
		} else {
			continue;
		}

		if (touchX>=activePlayer.stickX[0]-8 && touchX<=activePlayer.stickX[0]+gridWidth && touchY>activePlayer.stickY[0]-8 && touchY<activePlayer.stickY[0]+gridWidth) {
			myPlayer.leftPressed=true;
		}

		if (touchX>activePlayer.stickX[1]-8 && touchX<activePlayer.stickX[1]+gridWidth && touchY>activePlayer.stickY[1]-8 && touchY<activePlayer.stickY[1]+gridWidth) {
			myPlayer.rightPressed=true;
		}

		if (touchX>activePlayer.stickX[2]-8 && touchX<activePlayer.stickX[2]+gridWidth && touchY>activePlayer.stickY[2]-8 && touchY<activePlayer.stickY[2]+gridWidth) {
			myPlayer.jumpPressed=true;
		}
	}



	// On non-touch devices, back pauses play, and held directions and X set the same flags as the
	// touch boxes.
	if (!GameInput.isTouchscreen) {
		if (GameInput.anyBackPressed(true,true)) {
			paused = true;
			Audio.stopBackgroundMusic();
			initPauseMenu();
		}

		if (GameInput.anyLeftPressed(true,false)) {
			myPlayer.leftPressed=true;
		}
		if (GameInput.anyRightPressed(true,false)) {
			myPlayer.rightPressed=true;
		}
		if (GameInput.anyButtonX(true,false)) {
			myPlayer.jumpPressed=true;
		}
	}
}












	/**
	 * Returns true if the ID is already stored. Otherwise it writes the ID into the highest-index
	 * slot with a value below 1 and returns false.
	 */
	public final boolean testLocal(int achievementID) {
	boolean found=false;
	int freeslot=-1;
	for (int a=0; a<myAchievementsID.length; a++) {
		if (myAchievementsID[a]==achievementID) {
			return true;
		} else {
			if (myAchievementsID[a] < 1) {
				freeslot = a;
			}
		}
	}

	// unlock if we haven't yet
	myAchievementsID[freeslot]=achievementID;
	return found;
}



	/**
	 * No social service is joined, so an achievement is only recorded locally, once.
	 */
	public final void unlockAchievement(int achievementID) {
		// testLocal records the ID as it checks it, so the debug line comes only from the first
		// request.
		if (!testLocal(achievementID)) {
			Globals.debug("__achievement:" + achievementID);
		}
	}







	/**
	 * Keeps the best score in the profile; there is no online board to send it to.
	 */
	public final void uploadHighscores() {
		// Callers reset the score right after this call, so the comparison has to run before they
		// do.
		if (myPlayer.score > activePlayer.personalBest) {
			activePlayer.personalBest = myPlayer.score;
			activePlayer.saveSettings(PROFILEID);
		}
	}



	public final void updateAchievement(int achievementID, float updateThis) {
	}
}
