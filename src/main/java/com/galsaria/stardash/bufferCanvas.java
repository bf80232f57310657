/*
 * Static helpers that draw a texture through Render, either whole at a position or between given
 * source and destination rectangles. opt is never read.
 */
package com.galsaria.stardash;

import com.badlogic.gdx.graphics.Texture;
import com.galsaria.utils.Rect;
import com.galsaria.utils.Render;

public class bufferCanvas {

	public final static void drawTexture ( Texture pic , int x, int y, Object opt ) {
		Render.dest.set(x,y,x+pic.getWidth(),y+pic.getHeight());
		Render.src.set ( 0, 0, pic.getWidth(), pic.getHeight() );
		Render.drawBitmap ( pic, false );
	}

	public final static void drawTexture ( Texture pic, Rect s, Rect d, Object opt ) {
		Render.drawBitmap ( pic, s, d, false );
	}
}
