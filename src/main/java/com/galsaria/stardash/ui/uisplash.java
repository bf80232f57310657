/*
 * Plays a splash that fades in over a white fill. A 16-pixel icon strip, drawn at 4x size, steps
 * through frames while bouncing into place, with a logo strip below it.
 */
package com.galsaria.stardash.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.galsaria.utils.Render;

public class uisplash {
	public static int splashFrame,splashYSpeed,splashAlpha,splashY;
	public static boolean splashDone;
	public static Texture splashImage;
	
	
	public final static void initSplash() {
		uisplash.splashImage = new Texture(Gdx.files.internal("spl2.png"), true);
		splashFrame=0;
		splashDone = false;
		splashAlpha=0;
		splashY=0;
		splashYSpeed=-8;
	}
	
	
	public final static void tickSplash(int timer) {
		Render.drawPaint(255, 255, 255 , 255);
		Render.setAlpha(splashAlpha);
		
		if ( (!splashDone) || (splashAlpha<255)) {
			// Alpha rises by 32 a tick and is clamped, so it reaches 255 after 8 ticks.
			splashAlpha += 32;
			
			if (splashAlpha>255) {
				splashAlpha=255;
			}
			
		}
		
		if (!splashDone) {
			splashFrame+=16;
			
			// Six steps of 16 reach 96; the frame then returns to 0 and stays there.
			if (splashFrame==96) {
				splashFrame=0;
				splashDone = true;
			}
		}
		
		if (splashYSpeed<6) {
			splashYSpeed++;
		}
		splashY+=splashYSpeed;
		
		if (splashY>=0) {
			splashY=0;
			// Landing turns the fall into a rise at half the speed, for example 6 becomes -3,
			// until the bounce dies out.
			splashYSpeed = -(splashYSpeed>>1);
		}
		int x = (Render.width>>1)-32;
		int y = (Render.height>>1)-48+splashY;
		Render.dest.set(x, y, x+64, y+64);
		Render.src.set(uisplash.splashFrame, 0, uisplash.splashFrame + 16, 16);
		Render.drawBitmap(uisplash.splashImage, false);
		
		
		
		x = (Render.width>>1)-61;
		y = (Render.height>>1)+30;
		Render.dest.set(x, y, x+122, y+26);
		Render.src.set(0, 16, 122, 16+26);
		Render.drawBitmap(uisplash.splashImage, false);
	}
}
