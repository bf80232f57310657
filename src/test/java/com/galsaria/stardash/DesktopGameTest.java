/*
 * Tests share one running game and static fields such as statesSeen and game, and JUnit runs them
 * in name order (d01 to d13, then r_, then z_), so each later test starts from the screen and
 * profile the one before left. Every read or write of game state goes through run, which posts a
 * Runnable to Gdx.app and blocks on a latch until the game thread has run it between frames;
 * waitFor polls a condition through run, ticks waits on worldTicks, and press and tap give input
 * with a few logic passes between. Settings are checked in the profile file the game writes under
 * the home directory, which launch deletes first.
 */
package com.galsaria.stardash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.controllers.ControllerMapping;
import com.badlogic.gdx.controllers.Controllers;
import com.badlogic.gdx.graphics.Texture;
import com.galsaria.controller.GameInput;
import com.galsaria.utils.ArcadeCanvas;
import com.galsaria.utils.Render;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The game as DesktopLauncher starts it, in an LWJGL3 window (under Xvfb here), driven from the
 * test thread with the key, touch and pad events a player would give. Each test sets up its start
 * through the game's own methods on the game thread; the last one quits the program.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class DesktopGameTest {

	/**
	 * Each GameState that a waitFor poll has seen since launch; d01 checks that 2 and 3 are among
	 * them.
	 */
	static final Set<Integer> statesSeen = ConcurrentHashMap.newKeySet();
	static myCanvas game;
	static Thread gameThread;

	@BeforeClass
	public static void launch() throws Exception {
		// Deleting the stored profile makes the game start from its defaults, which d01 and r_
		// rely on (storedWindowedModeID 2, both sounds on).
		new File(System.getProperty("user.home"), ".prefs/stardash").delete();
		// Makes the controller library use TestPads, so d12 can plug a pad from the test.
		Controllers.preferredManager = TestPads.class.getName();
		gameThread = new Thread(() -> DesktopLauncher.main(new String[0]), "game");
		// Daemon, so a game thread that never ends cannot keep the test JVM alive.
		gameThread.setDaemon(true);
		gameThread.start();
		// Until the application exists Gdx.app is null and waitFor only sleeps, so this also
		// covers the loading bar and splash.
		waitFor("the opening screen", () -> ArcadeCanvas.GameState == ArcadeCanvas.INMENU && myCanvas.menuMode == myCanvas.MENU_OPENING);
		game = (myCanvas) ((Lwjgl3Application) Gdx.app).getApplicationListener();
	}

	//---------------- driving the game

	/** Polls the condition between two frames of the game, so it never sees half a change. */
	static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
		// A 30-second deadline per wait; fail throws and ends the test with the state last seen.
		long end = System.currentTimeMillis() + 30000;
		// A one-element array, because the lambda run on the game thread cannot assign a local.
		boolean[] met = new boolean[1];
		while (!met[0]) {
			// Recorded on every pass, also before Gdx.app exists, so short states such as the
			// splash are caught.
			statesSeen.add(ArcadeCanvas.GameState);
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what + " (state " + ArcadeCanvas.GameState + ")");
			}
			if (Gdx.app == null) {
				Thread.sleep(2);
			} else {
				run(() -> met[0] = condition.getAsBoolean());
			}
		}
	}

	/** Runs r on the game thread, between two frames, and waits for it. */
	static void run(Runnable r) throws InterruptedException {
		CountDownLatch done = new CountDownLatch(1);
		Gdx.app.postRunnable(() -> {
			try {
				r.run();
			} finally {
				done.countDown();
			}
		});
		// A game thread that does not reach the runnable within 10 seconds fails the test here.
		assertTrue(done.await(10, TimeUnit.SECONDS));
	}

	/** Waits for n passes of the game logic. */
	static void ticks(int n) throws InterruptedException {
		for (int i = 0; i < n; i++) {
			// Each wait ends once worldTicks has changed, so n waits cover at least n logic
			// passes.
			int last = ArcadeCanvas.worldTicks;
			waitFor("a logic pass", () -> ArcadeCanvas.worldTicks != last);
		}
	}

	static void press(int key) throws InterruptedException {
		// The key stays down for 3 logic passes so the game sees it held, and the 2 passes after
		// the release let the reaction finish before the caller checks.
		run(() -> GameInput.myProcessor.keyDown(key));
		ticks(3);
		run(() -> GameInput.myProcessor.keyUp(key));
		ticks(2);
	}

	/** A tap at a point given in game pixels. */
	static void tap(int x, int y) throws InterruptedException {
		// Scales game pixels to window pixels and adds 1 to land inside the pixel; with width 270
		// in a 1080 window, x 10 gives 10*1080/270+1 = 41, and with height 160 in 720, y 100 gives
		// 451.
		int sx = x * Render.fullScreenWidth / Render.width + 1, sy = y * Render.fullScreenHeight / Render.height + 1;
		run(() -> GameInput.myProcessor.touchDown(sx, sy, 0, Input.Buttons.LEFT));
		ticks(2);
		run(() -> GameInput.myProcessor.touchUp(sx, sy, 0, Input.Buttons.LEFT));
		ticks(3);
	}

	/** Waits until a sliding panel has settled and no state change is pending. */
	static void settled() throws InterruptedException {
		// nextState -1 means no screen change is pending, and within 1 px of the target means the
		// panel has stopped sliding.
		waitFor("the panel to settle", () -> myCanvas.nextState == -1
				&& Math.abs(myCanvas.uiStatusY - myCanvas.uiStatusTargetY) <= 1);
	}

	static Properties savedProfile() throws Exception {
		Properties saved = new Properties();
		// The file the LWJGL3 backend keeps preferences in, stored as XML Properties; it is the
		// one launch deletes.
		try (InputStream in = new FileInputStream(new File(System.getProperty("user.home"), ".prefs/stardash"))) {
			saved.loadFromXML(in);
		}
		return saved;
	}

	static void playLevel(int level, boolean flipped) throws InterruptedException {
		run(() -> {
			// Set on the game thread before INITMAP, so the map is built with the chosen level and
			// direction.
			myCanvas.isFlipped = flipped;
			myCanvas.world = level;
			game.loadWorldMap(true);
			ArcadeCanvas.GameState = myCanvas.INITMAP;
		});
		waitFor("play", () -> ArcadeCanvas.GameState == ArcadeCanvas.INGAME);
		// Input given before the player has landed and lost invincibility would act on a spawning
		// player.
		waitFor("the player to land", () -> myCanvas.myPlayer.onGround && myCanvas.myPlayer.invincableCounter == 0);
	}

	static void toMainMenu() throws InterruptedException {
		run(myCanvas::InitMenu);
		settled();
	}

	/** With the SFX option selected: SFX off, music off and on, SFX on, each saved at once. */
	static void toggleSoundAndMusic() throws Exception {
		// Each assert reads the file right after press returns, so the game must have saved the
		// setting within those 5 logic passes.
		press(Input.Keys.SPACE);
		assertEquals("false", savedProfile().getProperty("usesfx"));
		// RIGHT moves from the SFX option to the music option, and LEFT later moves back.
		press(Input.Keys.RIGHT);
		press(Input.Keys.SPACE);
		assertEquals("false", savedProfile().getProperty("usemusic"));
		press(Input.Keys.SPACE);
		assertEquals("true", savedProfile().getProperty("usemusic"));
		press(Input.Keys.LEFT);
		press(Input.Keys.SPACE);
		assertEquals("true", savedProfile().getProperty("usesfx"));
	}

	//---------------- the screens, in play order

	@Test
	public void d01_startShowsLoadingBarSplashThenOpeningScreenInTheStoredWindow() throws Exception {
		// The window is 1080 by 720 and the game's own height is 160 pixels; see d11 for the width
		// this gives.
		assertTrue(statesSeen.contains(2) && statesSeen.contains(3));
		assertEquals(1080, Gdx.graphics.getWidth());
		assertEquals(720, Gdx.graphics.getHeight());
		assertEquals(160, Render.height);
		assertEquals("2", savedProfile().getProperty("storedWindowedModeID"));
	}

	@Test
	public void d02_mainMenuTogglesSoundAndMusicAndSavesThem() throws Exception {
		toMainMenu();
		// Two RIGHT presses reach the SFX option that toggleSoundAndMusic needs.
		press(Input.Keys.RIGHT);
		press(Input.Keys.RIGHT);
		toggleSoundAndMusic();
		// One LEFT from the SFX option reaches the entry that opens world select.
		press(Input.Keys.LEFT);
		press(Input.Keys.SPACE);
		settled();
		assertEquals(myCanvas.MENU_WORLDSELECT, myCanvas.menuMode);
		assertEquals(1, myCanvas.world);
	}

	@Test
	public void d03_worldSelectStepsThroughTheGroupsWithTheirStarCount() throws Exception {
		run(() -> {
			myCanvas.world = 1;
			// Stars in levels 33 and 35 both fall in the group of levels 31 to 39, whose count
			// sits at timeboard index 2, so that count reads 2.
			myCanvas.activePlayer.coinstar[33] = true;
			myCanvas.activePlayer.timestar[35] = true;
			game.initWorldSelect();
		});
		// Each RIGHT moves one group of ten, 1 to 11, 21, 31, 41; a further RIGHT stays at 41.
		for (int group = 11; group <= 41; group += 10) {
			press(Input.Keys.RIGHT);
			assertEquals(group, myCanvas.world);
		}
		press(Input.Keys.RIGHT);
		assertEquals(41, myCanvas.world);
		press(Input.Keys.LEFT);
		assertEquals(31, myCanvas.world);
		assertEquals(2, myCanvas.timeboard[2]);
		press(Input.Keys.SPACE);
		settled();
		assertEquals(myCanvas.MENU_LEVELSELECT, myCanvas.menuMode);
	}

	@Test
	public void d04_levelSelectKeepsLockedLevelsTempleAndFlipClosedUntilEarned() throws Exception {
		run(() -> {
			myCanvas.world = 11;
			// With 12 unlocked, level 13 is closed and the flip option too, which the messages
			// below say opens at 19.
			myCanvas.activePlayer.maxWorldUnlocked = 12;
			game.initWorldSelect();
			myCanvas.menuMode = myCanvas.MENU_LEVELSELECT;
			myCanvas.isFlipped = false;
		});
		// DOWN then two RIGHT presses land on level 13.
		press(Input.Keys.DOWN);
		press(Input.Keys.RIGHT);
		press(Input.Keys.RIGHT);
		press(Input.Keys.SPACE);
		assertEquals("level 13 is locked", myCanvas.MENU_LEVELSELECT, myCanvas.menuMode);
		assertEquals(-1, myCanvas.nextState);
		press(Input.Keys.DOWN);
		press(Input.Keys.DOWN);
		assertEquals(10, myCanvas.menuOption);
		press(Input.Keys.SPACE);
		assertFalse("flip opens at level 19", myCanvas.isFlipped);
		// A refused flip raises the on-screen notice instead.
		assertEquals(1, myCanvas.uiAlphaNotify);
		run(() -> myCanvas.activePlayer.maxWorldUnlocked = 19);
		press(Input.Keys.SPACE);
		assertTrue(myCanvas.isFlipped);
		press(Input.Keys.SPACE);
		press(Input.Keys.LEFT);
		press(Input.Keys.SPACE);
		assertEquals("the group's temple is not found yet", -1, myCanvas.nextState);
		run(() -> {
			// With every key of levels 11 to 19 held, the group's temple opens; the test expects
			// it to load as world 10.
			for (int i = 11; i <= 19; i++) {
				myCanvas.activePlayer.hasKey[i] = true;
			}
		});
		press(Input.Keys.SPACE);
		waitFor("the temple", () -> ArcadeCanvas.GameState == ArcadeCanvas.INGAME);
		assertEquals(10, myCanvas.world);
		run(() -> {
			game.initWorldSelect();
			myCanvas.menuMode = myCanvas.MENU_LEVELSELECT;
		});
		// ESCAPE on level select goes back one screen, to world select.
		press(Input.Keys.ESCAPE);
		settled();
		assertEquals(myCanvas.MENU_WORLDSELECT, myCanvas.menuMode);
	}

	/** Holds right and presses jump before a wall, pit, spikes or a monster, as a player would. */
	@Test
	public void d05a_aLevelIsRunAndJumpedThroughToTheBalloon() throws Exception {
		playLevel(1, false);
		run(() -> GameInput.myProcessor.keyDown(Input.Keys.RIGHT));
		boolean[] jump = new boolean[1];
		waitFor("the balloon ride to end the level", () -> {
			Player p = myCanvas.myPlayer;
			Chizel c = myCanvas.myChizel;
			// Tiles are 16 px, so >>4 turns pixels into tiles; the probe is 22 px right of x and 8
			// px below y, e.g. x 100, y 96 gives column 7, row 6.
			int col = (p.x + 22) >> 4, row = (p.y + 8) >> 4;
			// The map is 120 columns by 9 rows; ahead counts a wall, a tile with no floor under
			// it, or spikes.
			boolean ahead = col < 120 && row >= 0 && row < 9
					&& (c.isSolid(col, row) || !c.isSolid(col, row + 1) || c.getTile(col, row) == Chizel.cSPIKES);
			// Also counts any live monster of a type above mGEM, except the balloon and the key,
			// less than 40 px to the right of the player.
			for (int a = 0; a < myCanvas.monsterCount; a++) {
				Monster m = myCanvas.monsterList[a];
				ahead |= !m.deleted && m.myType > Monster.mGEM && m.myType != Monster.mBALLOON && m.myType != Monster.mKEY
						&& m.x > p.x && m.x < p.x + 40;
			}
			// Alternating on each poll makes SPACE go up again after every press, so each jump is
			// a fresh press, and only when on the ground.
			jump[0] = !jump[0] && p.onGround && ahead;
			if (jump[0]) {
				GameInput.myProcessor.keyDown(Input.Keys.SPACE);
			} else {
				GameInput.myProcessor.keyUp(Input.Keys.SPACE);
			}
			return ArcadeCanvas.GameState == myCanvas.INCOMPLETED;
		});
		run(() -> GameInput.myProcessor.keyUp(Input.Keys.RIGHT));
		// 120 columns of 16 px make the map 1920 px wide, so past 1600 means the player got near
		// the end.
		assertTrue(myCanvas.myPlayer.x > 1600);
	}

	@Test
	public void d05b_playCountsGemsTimeAndRestartsAfterAFall() throws Exception {
		playLevel(3, false);
		int time = myCanvas.time, retries = myCanvas.activePlayer.retries, score = myCanvas.myPlayer.score;
		// A gem adds 10 to the score.
		touch(find(Monster.mGEM));
		assertEquals(score + 10, myCanvas.myPlayer.score);
		waitFor("a second to pass", () -> myCanvas.time < time);
		Texture tiles = myCanvas.sprites[1];
		// 170 is below the 160-pixel view, so the player counts as fallen.
		run(() -> myCanvas.myPlayer.y = 170);
		waitFor("the level to restart", () -> myCanvas.activePlayer.retries == retries + 1 && ArcadeCanvas.GameState == ArcadeCanvas.INGAME);
		// A disposed libGDX texture has its handle set to 0, so the restart freed the tiles of the
		// earlier load.
		assertEquals("the old tiles are freed", 0, tiles.getTextureObjectHandle());
		assertEquals(0, myCanvas.myPlayer.score);
		// With 1 second left and 100 passes the countdown must stop at 0, not go below it.
		run(() -> myCanvas.time = 1);
		ticks(100);
		assertEquals(0, myCanvas.time);
	}

	/**
	 * The first live monster of that type in the list, or null if there is none.
	 */
	static Monster find(int type) {
		for (int a = 0; a < myCanvas.monsterCount; a++) {
			if (!myCanvas.monsterList[a].deleted && myCanvas.monsterList[a].myType == type) {
				return myCanvas.monsterList[a];
			}
		}
		return null;
	}

	/** Puts the player on the thing, as if he had run there, and waits until it is taken. */
	static void touch(Monster thing) throws InterruptedException {
		assertNotNull(thing);
		run(() -> {
			// Places the player 4 px left of the thing at its height with no fall speed, and
			// scrolls so it is 100 px from the left edge (never below offset 0).
			myCanvas.myPlayer.x = thing.x - 4;
			myCanvas.myPlayer.y = thing.y;
			myCanvas.myPlayer.ySpeed = 0;
			myCanvas.myChizel.worldOffset = Math.max(0, thing.x - 100);
		});
		// A balloon is not deleted when taken, so riding it also counts.
		waitFor("the player to take it", () -> thing.deleted || myCanvas.myPlayer.onBalloon);
	}

	static void finishLevel() throws InterruptedException {
		touch(find(Monster.mBALLOON));
		waitFor("the level complete screen", () -> ArcadeCanvas.GameState == myCanvas.INCOMPLETED);
		// Waits for the awards to reach 32 so that keys pressed next act on the finished screen.
		waitFor("the awards", () -> game.awardCounter >= 32);
	}

	@Test
	public void d06_pauseResumesRestartsTogglesAndGoesBackToTheLevelSelect() throws Exception {
		playLevel(2, false);
		// With width 270 this taps at 133, 135: the pause button in the middle near the bottom.
		tap((Render.width >> 1) - 2, Render.height - 25);
		assertEquals("the pause button", myCanvas.INPAUSE, ArcadeCanvas.GameState);
		settled();
		press(Input.Keys.RIGHT);
		press(Input.Keys.SPACE);
		waitFor("play again", () -> ArcadeCanvas.GameState == ArcadeCanvas.INGAME);
		int retries = myCanvas.activePlayer.retries;
		press(Input.Keys.ESCAPE);
		settled();
		press(Input.Keys.RIGHT);
		press(Input.Keys.RIGHT);
		press(Input.Keys.SPACE);
		// Restarting from the pause menu raises retries by one.
		waitFor("the restart", () -> ArcadeCanvas.GameState == ArcadeCanvas.INGAME && myCanvas.activePlayer.retries == retries + 1);
		press(Input.Keys.ESCAPE);
		settled();
		// Three RIGHT presses reach the SFX option of the pause menu.
		for (int i = 0; i < 3; i++) {
			press(Input.Keys.RIGHT);
		}
		toggleSoundAndMusic();
		press(Input.Keys.ESCAPE);
		settled();
		assertEquals(ArcadeCanvas.INMENU, ArcadeCanvas.GameState);
		assertEquals(myCanvas.MENU_LEVELSELECT, myCanvas.menuMode);
		assertEquals(1, myCanvas.world);
	}

	@Test
	public void d07_levelCompleteAwardsAndSavesStarsKeyAndTheNextLevel() throws Exception {
		run(() -> myCanvas.activePlayer.maxWorldUnlocked = 1);
		playLevel(1, false);
		touch(find(Monster.mKEY));
		finishLevel();
		Properties saved = savedProfile();
		assertEquals("true", saved.getProperty("haskey1"));
		assertEquals("true", saved.getProperty("timestar1"));
		// Gems were left in the level, so no coin star.
		assertEquals("gems are left", "false", saved.getProperty("coinstar1"));
		assertEquals("2", saved.getProperty("maxworldunlocked"));
		// LEFT on the complete screen replays the level, SPACE goes on.
		press(Input.Keys.LEFT);
		waitFor("the retry", () -> ArcadeCanvas.GameState == ArcadeCanvas.INGAME);
		assertEquals(1, myCanvas.world);
		finishLevel();
		press(Input.Keys.SPACE);
		waitFor("the next level", () -> ArcadeCanvas.GameState == ArcadeCanvas.INGAME);
		assertEquals(2, myCanvas.world);
		playLevel(9, false);
		finishLevel();
		press(Input.Keys.SPACE);
		waitFor("the next group", () -> ArcadeCanvas.GameState == ArcadeCanvas.INGAME);
		// After level 9, SPACE skips temple 10 and goes to 11.
		assertEquals(11, myCanvas.world);
	}

	@Test
	public void d08_templeEndsAtTheFarEdgeAndAFlippedLevelRunsTheOtherWay() throws Exception {
		playLevel(20, false);
		// A temple has no balloon; reaching x 1900 near its 1920 px end finishes it instead.
		assertEquals(null, find(Monster.mBALLOON));
		run(() -> myCanvas.myPlayer.x = 1900);
		waitFor("the temple's end", () -> ArcadeCanvas.GameState == myCanvas.INCOMPLETED);
		playLevel(5, true);
		// Flipped, the player starts at the right end and the balloon is at the left.
		assertTrue(myCanvas.myPlayer.x > 1500);
		Monster balloon = find(Monster.mBALLOON);
		assertTrue(balloon.x < 400);
		// Taking every gem earns the coin star along with the flip star.
		for (Monster gem = find(Monster.mGEM); gem != null; gem = find(Monster.mGEM)) {
			touch(gem);
		}
		finishLevel();
		assertTrue(myCanvas.activePlayer.flipstar[5]);
		assertTrue(myCanvas.activePlayer.coinstar[5]);
	}

	@Test
	public void d09_theEndAfterTheLastLevelLeadsBackToTheMenu() throws Exception {
		// Level 49 is the last one, so SPACE after it leads to the end screen.
		playLevel(49, false);
		finishLevel();
		press(Input.Keys.SPACE);
		assertEquals(myCanvas.INTHEEND, ArcadeCanvas.GameState);
		settled();
		press(Input.Keys.SPACE);
		assertEquals(ArcadeCanvas.INMENU, ArcadeCanvas.GameState);
		assertEquals(myCanvas.MENU_MAIN, myCanvas.menuMode);
	}

	@Test
	public void d10_touchSetupDragsAButtonCyclesTheSizeAndSaves() throws Exception {
		run(() -> GameInput.isTouchscreen = true);
		try {
			toMainMenu();
			// The touch setup entry, 35 px right of the centre and 77 px below the panel's top.
			tap((Render.width >> 1) + 35, myCanvas.uiStatusY + 77);
			assertEquals(myCanvas.INTOUCHSETUP, ArcadeCanvas.GameState);
			int x = myCanvas.activePlayer.stickX[0], y = myCanvas.activePlayer.stickY[0];
			// The first tap picks the stick button; the drag below carries it 40 px right and 20
			// px up, keeping the 2 px grab offset.
			tap(x + 2, y + 2);
			// Unlike tap these points get no +1, so the conversion back may lose a pixel, which
			// the tolerance of 1 below allows for.
			int sx = (x + 42) * Render.fullScreenWidth / Render.width, sy = (y - 18) * Render.fullScreenHeight / Render.height;
			run(() -> GameInput.myProcessor.touchDown(sx, sy, 0, Input.Buttons.LEFT));
			ticks(3);
			run(() -> GameInput.myProcessor.touchUp(sx, sy, 0, Input.Buttons.LEFT));
			ticks(3);
			int scale = myCanvas.activePlayer.dpadScale;
			// The tap at 100, 90 steps the button size, wrapping after three; the tap at 20, 20
			// leaves to the menu.
			tap(100, 90);
			tap(20, 20);
			assertEquals(ArcadeCanvas.INMENU, ArcadeCanvas.GameState);
			Properties saved = savedProfile();
			assertEquals(Integer.toString((scale + 1) % 3), saved.getProperty("touchbuttonscale"));
			assertEquals(x + 40, Integer.parseInt(saved.getProperty("stickx0")), 1);
			assertEquals(y - 20, Integer.parseInt(saved.getProperty("sticky0")), 1);
		} finally {
			// Turned back off even when an assert fails, so later tests run without touch input.
			run(() -> GameInput.isTouchscreen = false);
		}
	}

	@Test
	public void d11_altEnterSwitchesFullscreenAndBackKeepingThePixelScale() throws Exception {
		toMainMenu();
		press(Input.Keys.RIGHT);
		press(Input.Keys.RIGHT);
		int option = myCanvas.menuOption;
		String sfx = savedProfile().getProperty("usesfx");
		// xdotool sends a real alt+Return to the X display, so it goes through the window's own
		// key handling.
		new ProcessBuilder("xdotool", "keydown", "alt+Return", "sleep", "0.2", "keyup", "alt+Return").inheritIO().start().waitFor();
		waitFor("fullscreen", () -> ArcadeCanvas.isFullScreen && Render.fullScreenWidth == Gdx.graphics.getDisplayMode().width);
		ticks(3);
		// The pixel scale is the whole part of height/160; windowed, 720/160 is 4 and 1080/4 gives
		// width 270.
		assertEquals(Render.fullScreenWidth / (Render.fullScreenHeight / 160), Render.width);
		assertEquals(myCanvas.MENU_MAIN, myCanvas.menuMode);
		assertEquals(option, myCanvas.menuOption);
		// The switch must keep the menu position and write no settings.
		assertEquals(sfx, savedProfile().getProperty("usesfx"));
		new ProcessBuilder("xdotool", "keydown", "alt+Return", "sleep", "0.2", "keyup", "alt+Return").inheritIO().start().waitFor();
		waitFor("the window", () -> !ArcadeCanvas.isFullScreen && Render.fullScreenWidth == 1080);
		ticks(3);
		assertEquals(270, Render.width);
	}

	@Test
	public void d12_aPadIsFoundWithinASecondAndDrivesMenusAndPlay() throws Exception {
		toMainMenu();
		TestPads.Pad pad = TestPads.plug();
		waitFor("the pad", () -> GameInput.controllersFound == 1);
		ControllerMapping codes = pad.getMapping();
		pad.press(codes.buttonDpadRight);
		pad.press(codes.buttonDpadRight);
		// The test expects two presses to leave the main menu at option 1 and LEFT to return to 0.
		assertEquals(1, myCanvas.menuOption);
		pad.press(codes.buttonDpadLeft);
		assertEquals(0, myCanvas.menuOption);
		pad.press(codes.buttonA);
		settled();
		assertEquals(myCanvas.MENU_WORLDSELECT, myCanvas.menuMode);
		pad.press(codes.buttonB);
		settled();
		assertEquals(myCanvas.MENU_MAIN, myCanvas.menuMode);
		playLevel(1, false);
		int x = myCanvas.myPlayer.x;
		// The stick is held right for 10 logic passes and must move the player more than 20 px.
		run(() -> pad.axis(codes.axisLeftX, 1f));
		ticks(10);
		run(() -> pad.axis(codes.axisLeftX, 0f));
		assertTrue(myCanvas.myPlayer.x > x + 20);
		int y = myCanvas.myPlayer.y;
		pad.press(codes.buttonA);
		// y grows downwards, so a jump makes it smaller.
		assertTrue(myCanvas.myPlayer.y < y);
	}

	@Test
	public void d13_achievementsAreRecordedOnceAndTheBestScoreIsKept() throws Exception {
		playLevel(1, false);
		int retries = myCanvas.activePlayer.retries;
		run(() -> {
			myCanvas.myPlayer.coinCollected = 50;
			myCanvas.myPlayer.score = 777;
		});
		ticks(5);
		int recorded = 0;
		// The achievement id must be in the list once, even after 5 passes with the condition
		// still met.
		for (int id : game.myAchievementsID) {
			recorded += (id == 1212842) ? 1 : 0;
		}
		assertEquals(1, recorded);
		run(() -> myCanvas.myPlayer.y = 170);
		waitFor("the restart", () -> myCanvas.activePlayer.retries == retries + 1);
		assertEquals("777", savedProfile().getProperty("personalBest"));
		run(() -> myCanvas.myPlayer.score = 5);
		run(() -> myCanvas.myPlayer.y = 170);
		waitFor("the restart", () -> myCanvas.activePlayer.retries == retries + 2);
		// A later lower score leaves the stored best at 777.
		assertEquals("777", savedProfile().getProperty("personalBest"));
	}

	@Test
	public void r_finishingTheFurthestLevelUnlocksTheNextPastTheTempleAndLoadsBack() throws Exception {
		run(() -> {
			myCanvas.world = 29;
			myCanvas.isFlipped = false;
			myCanvas.activePlayer.maxWorldUnlocked = 29;
			// Time 0 and no key give level 29 none of its stars.
			myCanvas.time = 0;
			myCanvas.myPlayer.hasKey = false;
			game.starCount = 2;
			game.initLevelComplete();
		});
		// Finishing the furthest level, 29, unlocks 31, past temple 30.
		assertEquals(31, myCanvas.activePlayer.maxWorldUnlocked);
		assertFalse(myCanvas.activePlayer.timestar[29] || myCanvas.activePlayer.coinstar[29] || myCanvas.activePlayer.hasKey[29]);
		run(() -> {
			myCanvas.world = 5;
			game.initLevelComplete();
		});
		assertEquals("an earlier level unlocks nothing", 31, myCanvas.activePlayer.maxWorldUnlocked);

		PlayerProfile loaded = new PlayerProfile(), fresh = new PlayerProfile();
		run(() -> {
			myCanvas.activePlayer.maxWorldUnlocked = 30;
			myCanvas.activePlayer.flipstar[7] = true;
			myCanvas.activePlayer.saveSettings(myCanvas.PROFILEID);
			loaded.loadSettings(myCanvas.PROFILEID);
			fresh.loadSettings("nobody");
		});
		// Saving 30 and loading it gives 31, so a temple is never the stored furthest level.
		assertEquals("a stored 30 loads as 31", 31, loaded.maxWorldUnlocked);
		assertTrue(loaded.flipstar[7]);
		assertTrue(fresh.useSFX && fresh.useMusic);
		assertEquals(1, fresh.maxWorldUnlocked);
		assertEquals(2, fresh.storedWindowedModeID);
		// A profile with no saved data gets these defaults, -999 marking a stick with no saved
		// place.
		assertEquals(-999, fresh.stickX[0]);
	}

	@Test
	public void z_backOnTheMainMenuQuits() throws Exception {
		toMainMenu();
		// Posted directly, not through run; the test instead waits up to 10 seconds for the game
		// thread to end.
		Gdx.app.postRunnable(() -> GameInput.myProcessor.keyDown(Input.Keys.ESCAPE));
		gameThread.join(10000);
		assertFalse(gameThread.isAlive());
		GameInput.myProcessor.keyUp(Input.Keys.ESCAPE);
	}
}
