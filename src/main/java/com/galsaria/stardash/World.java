/*
 * Holds the shared level state as static fields: the tile and render maps, the camera offsets,
 * screen shake, the world age and the score. Each frame, update counts down the shake and
 * camera-takeover timers and picks random shake amounts, and handleCamera eases the camera toward
 * a target point or the player and then adds that shake on top. steadyOffsetX/Y keep the unshaken
 * camera position, so shake never builds up from frame to frame. Because every field is static,
 * all World instances read and write the same state.
 */
package com.galsaria.stardash;

import com.galsaria.stardash.ai.PlayerEntity;
import com.galsaria.utils.Render;

public class World {
	
	public static final int tileMapW = 1024;
	public static final int tileMapH = 256;
	public static final int tEMPTY = 0;
	public static final int tSPIKES = 1;
	public static final int tSOLID = 2;
	public static final int tFLOOR = 3;
	public static final int tDESTROYABLE = 4;
	public static final int tDESTROYED = 5;
	public static final int tUNUSED = 6;
	
	/**
	 * Fixed tile storage of tileMapW*tileMapH cells, allocated once and shared by every instance.
	 */
	public static final int[] tileMap		= new int[tileMapW*tileMapH];
	public static final int[] renderMap	= new int[tileMapW*tileMapH];

	public static final int overworldWidth = 6000;
	public static final int overworldHeight = 4400;

	public static int worldShake = 0;
	public static int shakeHorizontal = 0;
	public static int shakeVertical = 0;
	
	public static int offsetX;
	public static int offsetY;
	public static int steadyOffsetX;
	public static int steadyOffsetY;
	public static int worldAge;
	public static int CameraTakeOverCountdown;
	public static int CameraTakeOverDelayFrame;
	public static boolean CameraTakeOver;
	public static boolean CameraBackOnPlayers;
	public static int cameraTargetX;
	public static int cameraTargetY;
	public static int score;
	
	public World ( ) {
		// Resets only the score. The static camera and map state are left as they were.
		initNewGame ();
	}
	
	public final void initNewGame ( ) {
		score = 0;
	}
	
	public final void handleCamera ( PlayerEntity thisPlayer ) {

		// Starts from the unshaken position, so last frame's shake is dropped before the new move.
		offsetX = steadyOffsetX;
		offsetY = steadyOffsetY;
		
		if ( CameraTakeOver ) {
			CameraBackOnPlayers = false;
			// transitioning to custom camera position

			int tox = cameraTargetX - (Render.width>>1);
			int toy = cameraTargetY - (Render.height>>1);

			tox -= offsetX;
			// Moves one eighth of the remaining distance per call. 80 pixels off gives a step of
			// 10. An arithmetic shift rounds negative values down, so -3 gives -1 while +3 gives
			// 0.
			tox = tox>>3;
			
			toy -= offsetY;
			toy = toy>>3;
			
			// While the step is larger than 4 pixels on either axis the camera is still
			// travelling, so CameraTakeOverDelayFrame is held at 2. update counts it down once the
			// camera settles.
			if (( tox < -4 )||( tox > 4 ) ||
					( toy < -4 )||( toy > 4 ) ) {
				 CameraTakeOverDelayFrame = 2;
			}

			offsetX += tox;
			offsetY += toy;
			

		} else {
			// this is where we happily follow player
			int PlayerCenterX = ( thisPlayer.x + 8 );
			int PlayerCenterY = ( thisPlayer.y + 10 );

			int dis = PlayerCenterX - (Render.width>>1) - offsetX;
			int disY = PlayerCenterY - (Render.height>>1) - offsetY;
		
			offsetX += ( dis>>2);
			offsetY += ( disY>>2);

			
		}
		
		steadyOffsetX = offsetX;
		steadyOffsetY = offsetY;
		
		offsetX += shakeHorizontal;
		offsetY += shakeVertical;

		
	}
	
	public final static void focusCameraOnPlayer ( PlayerEntity thisPlayer ) {
		// this is where we happily follow player
		int PlayerCenterX = ( thisPlayer.x + 8 );
		int PlayerCenterY = ( thisPlayer.y + 10 );

		// Jumps straight to the player without easing and stores the result as the steady position
		// too.
		offsetX = PlayerCenterX - (Render.width>>1);
		offsetY = PlayerCenterY - (Render.height>>1);

		steadyOffsetX = offsetX;
		steadyOffsetY = offsetY;
	}
	
	public final void update ( PlayerEntity thisPlayer ) {
		worldAge++;
		if ( worldShake > 0 ) {
			worldShake--;
		}
		
		if ( CameraTakeOverDelayFrame > 0 ) {
			CameraTakeOverDelayFrame--;
		}
		
		
		// CameraTakeOver stays true for as many calls as the countdown held. A countdown of 3
		// gives three true frames, then false.
		if ( CameraTakeOverCountdown > 0 ) {
			CameraTakeOverCountdown--;
			CameraTakeOver = true;
		} else {
			CameraTakeOver = false;
			CameraBackOnPlayers = false;
		}
		
		// Shake is cleared every frame. The random range passed narrows from 8 to 6 to 4 as
		// worldShake falls past 48 and then 24, and subtracting half of that range centres the
		// jitter.
		shakeVertical = 0;
		shakeHorizontal = 0;
		if ( worldShake > 0 ) {
			if ( worldShake > 48) {	
				shakeVertical = Globals.getRandomForcedUnseeded( 8 ) - 4;
				shakeHorizontal = Globals.getRandomForcedUnseeded( 8 ) - 4;
			} else
			if ( worldShake > 24) {	
				shakeVertical = Globals.getRandomForcedUnseeded( 6 ) - 3;
				shakeHorizontal = Globals.getRandomForcedUnseeded( 6 ) - 3;
			} else {	
				shakeVertical = Globals.getRandomForcedUnseeded( 4 ) - 2;
				shakeHorizontal = Globals.getRandomForcedUnseeded( 4 ) - 2;
			}
		}
	}
}
