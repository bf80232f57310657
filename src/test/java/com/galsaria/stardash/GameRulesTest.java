/*
 * Checks PlayerProfile's per-group temple, star and flip rules, myCanvas's completion percent and
 * digit boards, and how GameInput's static processor turns key events into one-shot menu presses
 * or held play input.
 */
package com.galsaria.stardash;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input;
import com.galsaria.controller.GameInput;

import org.junit.Test;

/**
 * The game rules that need no window: the profile's temple, star and flip rules,
 * completion percent, digits, and how a press is taken in menus and in play.
 */
public class GameRulesTest {

	@Test
	public void templeOpensWithTheGroupsNineKeysAndStarsCountPerGroup() {
		PlayerProfile p = new PlayerProfile();
		for (int i = 21; i <= 28; i++) {
			p.hasKey[i] = true;
		}
		p.hasKey[20] = true;
		assertFalse(p.checkTempleInWorld(23));
		p.hasKey[29] = true;
		// Only after key 29 is set does the temple open, for 21 and 29 alike; 31 lies in the next
		// group, whose keys are unset.
		assertTrue(p.checkTempleInWorld(21));
		assertTrue(p.checkTempleInWorld(29));
		assertFalse(p.checkTempleInWorld(31));

		p.coinstar[20] = p.timestar[25] = p.flipstar[29] = true;
		p.coinstar[30] = true;
		// Group 20..29 holds coin 20 and time 25, giving 2 with false; true adds flip 29 for 3.
		// Coin 30 is in the next group and is not counted.
		assertEquals(2, p.getWorldStarCount(21, false));
		assertEquals(3, p.getWorldStarCount(21, true));

		for (int i = 30; i <= 38; i++) {
			p.flipstar[i] = true;
		}
		assertFalse(p.didFlipWorld(31));
		p.flipstar[39] = true;
		// Flip stars 30..38 fall short; once 39 is set, world 35 reports its group flipped.
		assertTrue(p.didFlipWorld(35));
	}

	@Test
	public void completionCountsUnlockedLevelsUpTo49AndEveryStarAndKey() {
		myCanvas.activePlayer = new PlayerProfile();
		// activePlayer and timeboard are static on myCanvas, so the test sets both before
		// calculating.
		myCanvas.timeboard = new int[3];
		myCanvas.activePlayer.maxWorldUnlocked = 60;
		for (int i = 0; i < 18; i++) {
			myCanvas.activePlayer.coinstar[i] = myCanvas.activePlayer.timestar[i] = true;
			myCanvas.activePlayer.hasKey[i] = myCanvas.activePlayer.flipstar[i] = true;
		}
		myCanvas.activePlayer.coinstar[49] = true;
		myCanvas.calculateCompletion();
		assertEquals(50, (int) myCanvas.percent);
		// The resulting 50 percent also shows in timeboard as the three digits 0,5,0.
		assertArrayEquals(new int[]{0, 5, 0}, myCanvas.timeboard);
	}

	@Test
	public void digitsAreRightAlignedAndHighDigitsDropped() {
		int[] board = new int[3];
		// 42 gets a leading zero on the left; 1234 keeps only its low three digits.
		myCanvas.setDigits(42, board);
		assertArrayEquals(new int[]{0, 4, 2}, board);
		myCanvas.setDigits(1234, board);
		assertArrayEquals(new int[]{2, 3, 4}, board);
	}

	@Test
	public void menusTakeEachPressOnceAndPlayReadsHeldKeys() {
		GameInput.myProcessor.keyDown(Input.Keys.LEFT);
		// With the second argument true, a press is taken once, so the next call is false while
		// the key is still held; with false, the held key reads true until keyUp.
		assertTrue(GameInput.anyLeftPressed(true, true));
		assertFalse(GameInput.anyLeftPressed(true, true));
		assertTrue(GameInput.anyLeftPressed(true, false));
		assertTrue(GameInput.anyLeftPressed(true, false));
		GameInput.myProcessor.keyUp(Input.Keys.LEFT);
		assertFalse(GameInput.anyLeftPressed(true, false));
		GameInput.myProcessor.keyDown(Input.Keys.LEFT);
		assertTrue(GameInput.anyLeftPressed(true, true));
		GameInput.myProcessor.keyUp(Input.Keys.LEFT);

		GameInput.myProcessor.keyDown(Input.Keys.RIGHT);
		assertTrue(GameInput.anyRightPressed(true, false));
		assertFalse("held on from play", GameInput.anyRightPressed(true, true));
		GameInput.myProcessor.keyUp(Input.Keys.RIGHT);

		GameInput.myProcessor.keyDown(Input.Keys.SPACE);
		// SPACE counts as button X but not as back; ESCAPE is back, once per press.
		assertFalse(GameInput.anyBackPressed(true, true));
		assertTrue(GameInput.anyButtonX(true, true));
		GameInput.myProcessor.keyUp(Input.Keys.SPACE);
		GameInput.myProcessor.keyDown(Input.Keys.ESCAPE);
		assertTrue(GameInput.anyBackPressed(true, true));
		assertFalse(GameInput.anyBackPressed(true, true));
		GameInput.myProcessor.keyUp(Input.Keys.ESCAPE);
	}
}
