/*
 * Short-lived visual effects whose size, fade, animation and motion come from one row of the
 * properties table, chosen by myType. The prop constants name the columns of that row. init copies
 * a row into the sprite fields. update then fades the effect, steps its frames, and rotates and
 * moves it only on frames where the animation does not advance. It sets died when the effect has
 * finished, and FXEntityList uses that flag to recycle it.
 */
package com.galsaria.stardash.ai;

import com.galsaria.stardash.Globals;
import com.galsaria.stardash.World;
import com.galsaria.utils.Render;

public class FXEntity extends EntitySprite {
	
	public static final int FX_SHADEHUMAN = 0;
	
	public static final int propFrameX = 0;
	public static final int propFrameY = 1;
	public static final int propW = 2;
	public static final int propH = 3;
	public static final int propAlpha = 4;
	public static final int propAlphaDecrease = 5;
	public static final int propAnimSpeed = 6;
	public static final int propAnimRotate = 7;
	public static final int propDeleteOffScreen = 8;
	public static final int propFrameAdd = 9;
	public static final int propFrameMax = 10;
	public static final int propFrameLoop = 11;
	public static final int propXSpeed = 12;
	public static final int propYSpeed = 13;
	public static final int propXSpeedAdd = 14;
	public static final int propYSpeedAdd = 15;
	public static final int propRenderpass = 16;
	
	int alphaFloat;
	int alphaDecrease;
	
	/**
	 * myType must be a valid row index. Only row 0, FX_SHADEHUMAN, exists.
	 */
	private final static int properties[][] = {
		// frame x, frame y, width, height, alpha, alphafade, animspeed, animrotate
		
		{0, 47, 10, 3, 140, 0, 2, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0},	// FX_SHADEHUMAN
	};
	
	@Override
	public final void init ( int type, int px, int py, int subType, PlayerEntity who, World map ) {
		super.init ( type, px, py, subType, who, null );

		alphaDecrease = 0;
		spriteSet = 0;
		xOffset = properties[myType][propFrameX];
		yOffset = properties[myType][propFrameY];
		w = properties[myType][propW];
		h = properties[myType][propH];
		// A negative width or height in the table requests a random size: the magnitude is passed
		// to Globals.getRandom and 1 is added.
		if ( w < 0 ) {
			w = -w;
			w = Globals.getRandom( w ) + 1;
		}
		if ( h < 0 ) {
			h = -h;
			h = Globals.getRandom( h ) + 1;
		}
		
		alpha = properties[myType][propAlpha];
		// Alpha is tracked in sixteenths, so 140 becomes 2240. An alphaDecrease of 16 would lower
		// alpha by 1 per update.
		alphaFloat = alpha<<4;
		alphaDecrease = properties[myType][propAlphaDecrease];
		animSpeed = properties[myType][propAnimSpeed];
		animDelay = animSpeed;
		
		xSpeed = properties[myType][propXSpeed];
		ySpeed = properties[myType][propYSpeed];
		xSpeedAdd = properties[myType][propXSpeedAdd];
		ySpeedAdd = properties[myType][propYSpeedAdd];
		
		this.renderPass = properties[myType][propRenderpass];
	}
	
	@Override
	public final void update( PlayerEntity who, World map ) {
		super.update ( who, map );
		// Leaves a 128-pixel margin around the screen before the effect is removed.
		if ( properties[ myType ][ propDeleteOffScreen] == 1 ) {
			 if ( ( x < (World.offsetX - 128 ))||
					 ( y < (World.offsetY - 128 ))||
					 ( x > (World.offsetX + Render.width + 128 ))||
					 ( y > (World.offsetY + Render.height + 128))) {
				 
				 died = true;
				 return;
			}
		}
		
		if ( alphaDecrease > 0 ) {
			alphaFloat -= alphaDecrease;
			alpha = alphaFloat >> 4 ;
			if ( alpha <= 0 ) {
				alpha = 0;
				died = true;
				return;
			}
		}
		
		animDelay--;
		// For FX_SHADEHUMAN, animDelay starts at 2. The first update drops it to 1 and moves the
		// effect. The second update drops it to 0, and since frameAdd is 0 the effect dies, so it
		// lives for two updates.
		if ( animDelay <= 0) {
			animDelay = properties[ myType ][ propAnimSpeed];
			
			// do our animate thing
			xOffset += properties[ myType ][ propFrameAdd];
			if ( properties[ myType ][ propFrameAdd] == 0 ) {
				died = true;
			}
			
			// Past the last frame, the effect either dies or loops back to its first frame,
			// depending on propFrameLoop.
			if ( xOffset > properties[ myType ][ propFrameMax] ) {
				if ( properties[ myType ][ propFrameLoop ] == 0 ) {
					died = true;	
				} else {
					xOffset = properties[ myType ][ propFrameX];
				}
			}
		} else {
			// only move, when we ARENT animating on this game cycle
			rotate += properties[ myType ][ propAnimRotate];
			// Keeps rotate in 0 to 359 as long as the per-step rotation is smaller than 360 in
			// size.
			if ( rotate >= 360 ) {
				rotate -= 360;
			}
			if ( rotate < 0 ) {
				rotate += 360;
			}

			// do some moving stuff
			floatX += xSpeed;
			floatY += ySpeed;
			
			// The shift turns sixteenth-pixel positions into whole pixels, so a floatX of 165
			// gives an x of 10.
			x = floatX >> 4 ;
			y = floatY >> 4;
			
			xSpeed += xSpeedAdd;
			ySpeed += ySpeedAdd;
		}
	}
	
	/**
	 * Adds gravity in steps of 4 until ySpeed reaches 64. Once y is at or below targetY, both
	 * speeds are set to zero. It changes only speeds, and update applies them.
	 */
	public final void dropToFloor ( ) {
		
		if ( ySpeed < 64 ) {
			ySpeed += 4;
		}
		
		if ( y >= targetY ) {
			ySpeed = 0;
			xSpeed = 0;
		}
	}
}
