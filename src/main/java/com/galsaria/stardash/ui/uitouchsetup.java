/*
 * Touch-layout editor run once per tick. The dpadScale setting picks a draw scale, and a tap on
 * the scale strip cycles it through 0, 1 and 2. A back button saves the settings and returns to
 * the menu. The three pads can then be dragged: a release over a pad picks it up, it follows the
 * touch, and the next release drops it. buttonSelected holds the picked pad across ticks, and each
 * handler that acts on a release sets touchReleased to false so later handlers in the same tick
 * ignore it.
 */
package com.galsaria.stardash.ui;

import com.galsaria.controller.GameInput;
import com.galsaria.stardash.myCanvas;
import com.galsaria.utils.GUI;
import com.galsaria.utils.Render;

public class uitouchsetup {

	/**
	 * -1 means no pad is being dragged; the offsets hold where the touch grabbed the pad relative
	 * to its position.
	 */
	private static int buttonSelected=-1,buttonXOffset,buttonYOffset;
	private static float scale;
	
	
	public final static void tickTouchsetup() {
		// 0 gives 0.7, 2 gives 1.3, and any other value gives 1.
		switch (myCanvas.activePlayer.dpadScale) {
		case 0:
			scale = 0.7f;
			break;
		case 2:
			scale = 1.3f;
			break;
		default:
			scale = 1f;
			break;
		}
		
		
		
		
		Render.dest.set(64, 88, 64+42, 112);
		Render.src.set(84, 128, 126, 152);
		Render.drawBitmap(
				myCanvas.imgUIDigits, false );

		// While a pad is dragged its release is left for handleDragging.
		if (GameInput.touchReleased && buttonSelected==-1) {
			// The hit area spans the screen width minus a 64-pixel margin on each side.
			if ((GameInput.touchX>=64) && (GameInput.touchX<=Render.width-64)&&(GameInput.touchY>=79) && (GameInput.touchY<=106)) {
				GameInput.touchReleased=false;
				myCanvas.activePlayer.dpadScale += 1;
				
				// Wraps so dpadScale stays within 0 to 2.
				if (myCanvas.activePlayer.dpadScale==3) {
					myCanvas.activePlayer.dpadScale = 0;
				}
			}
		}


		Render.dest.set(16, 16, 40, 40);
		Render.src.set(120, 72, 144, 96);
		Render.drawBitmap(
				myCanvas.imgUIDigits, false );

		if (GameInput.touchReleased && buttonSelected==-1) {
			if ((GameInput.touchX>=16) && (GameInput.touchX<=40)&&(GameInput.touchY>=7) && (GameInput.touchY<=40)) {
				GameInput.touchReleased=false;
				myCanvas.GameState = myCanvas.INMENU;
				// Settings are saved before leaving, so pad positions and scale persist.
				myCanvas.activePlayer.saveSettings(myCanvas.PROFILEID);
				return;
			}
		}
		
		handlePlatformSettings();
	}
	
	
	
	public final static void handlePlatformSettings() {
		renderLeftButton(0);
		renderRightButton(1);
		renderAButton(2);
	}
	
	public final static void handleDragging(int ID) {
		// With scale 1.3, for example, the hit box is 31 pixels wide.
		int bSize=(int)(24*scale);

		// The hit box starts 9 pixels up and left of the stored pad position.
		int buttonX=myCanvas.activePlayer.stickX[ID]-9;
		int buttonY=myCanvas.activePlayer.stickY[ID]-9;

		if (buttonSelected==-1) {
			if (GameInput.touchReleased) {
				if (	(GameInput.touchX>=buttonX) && (GameInput.touchY>=buttonY)
						&&
						(GameInput.touchX<=buttonX+bSize) && (GameInput.touchY<=buttonY+bSize)
						) {
					buttonSelected = ID;
					// Keeping the grab offset stops the pad from jumping so its corner sits under
					// the finger.
					buttonXOffset = GameInput.touchX - myCanvas.activePlayer.stickX[ID];
					buttonYOffset = GameInput.touchY - myCanvas.activePlayer.stickY[ID];
					GameInput.touchReleased=false;
				}
			}
		} else {
			if (buttonSelected==ID) {
				if (GameInput.touchReleased) {
					// The release that drops the pad is consumed here.
					buttonSelected=-1;
					GameInput.touchReleased=false;
				} else {
					int newX = GameInput.touchX-buttonXOffset;
					int newY = GameInput.touchY-buttonYOffset;
					
					if (newX<0) { newX=0; }
					if (newY<0) { newY=0; }
					
					// Keeps the pad on screen; with width 320 and bSize 24, newX 310 becomes 296.
					if (newX+bSize>Render.width) {
						newX=Render.width-bSize;
					}
					if (newY+bSize>Render.height) {
						newY=Render.height-bSize;
					}
					
					myCanvas.activePlayer.stickX[ID] = newX;
					myCanvas.activePlayer.stickY[ID] = newY;
				}
			}
		}
			
		
	}
	
	
	public final static void renderLeftButton(int ID) {
		// [0] = left pad
		int bSize=30;
		int buttonX=myCanvas.activePlayer.stickX[ID];
		int buttonY=myCanvas.activePlayer.stickY[ID];
		// Position is read before dragging updates it, so the pad is drawn where it was at the
		// start of the tick.
		handleDragging(ID);
		
		Render.dest.set(buttonX, buttonY, buttonX+(int)(bSize*scale), buttonY+(int)(bSize*scale));
		// Each pad uses its own 30-pixel column of the joystick image.
		Render.src.set(0,0,30,30);
		Render.drawBitmap(
	    		myCanvas.imgJoystick, false );
	}

	public final static void renderRightButton(int ID) { 
		// [1] right pad
		int bSize=30;
		int buttonX=myCanvas.activePlayer.stickX[ID];
		int buttonY=myCanvas.activePlayer.stickY[ID];
		handleDragging(ID);
		
		Render.dest.set(buttonX, buttonY, buttonX+(int)(bSize*scale), buttonY+(int)(bSize*scale));
		Render.src.set(30,0,60,30);
		Render.drawBitmap(
	    		myCanvas.imgJoystick, false );
	}

	public final static void renderAButton(int ID) { 
		// [2] button
		int bSize=30;
		int buttonX=myCanvas.activePlayer.stickX[ID];
		int buttonY=myCanvas.activePlayer.stickY[ID];
		handleDragging(ID);
		
		Render.dest.set(buttonX, buttonY, buttonX+(int)(bSize*scale), buttonY+(int)(bSize*scale));
		Render.src.set(60,0,90,30);
		Render.drawBitmap(
	    		myCanvas.imgJoystick, false );
	}
	


	public final static void renderXButton(int ID) { 
		int bSize=30;
		int buttonX=myCanvas.activePlayer.stickX[ID];
		int buttonY=myCanvas.activePlayer.stickY[ID];
		handleDragging(ID);
		
		Render.dest.set(buttonX, buttonY, buttonX+(int)(bSize*scale), buttonY+(int)(bSize*scale));
		// Drawn from the GUI image rather than the joystick image.
		Render.src.set(308,120,338,150);
		Render.drawBitmap(
	    		GUI.guiImage, false );
	}
	
	public final static void renderYButton(int ID) { 
		int bSize=30;
		int buttonX=myCanvas.activePlayer.stickX[ID];
		int buttonY=myCanvas.activePlayer.stickY[ID];
		handleDragging(ID);
		
		Render.dest.set(buttonX, buttonY, buttonX+(int)(bSize*scale), buttonY+(int)(bSize*scale));
		Render.src.set(370,120,400,150);
		Render.drawBitmap(
	    		GUI.guiImage, false );
	}

}
