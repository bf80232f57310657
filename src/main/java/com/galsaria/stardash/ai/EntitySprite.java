/*
 * Provides the base game object built on Sprite. It adds a per-instance id from a static counter,
 * a sub-pixel position kept in sixteenths of a pixel, a private repeatable random sequence, a
 * check for nearness to the camera view, box overlap tests, a small list of integer settings and
 * frame-table animation. Subclasses override init, update and hitMe. update only sets onScreen,
 * which owners such as FXEntityList check before queuing a sprite to draw.
 */
package com.galsaria.stardash.ai;

import com.galsaria.stardash.Globals;
import com.galsaria.stardash.World;
import com.galsaria.utils.Rect;
import com.galsaria.utils.Render;
import com.galsaria.utils.Sprite;

public class EntitySprite extends Sprite {

	public int UID = -1;
	/**
	 * Shared counter. Each constructed entity takes the current value as its UID and then advances
	 * it.
	 */
	private static int mUID = 0;
	
	public String name;
	public int aiState;	
	public int aiCountdown;
	public int subType;
	
	public int floatX;
	public int floatY;
	public int startX;
	public int startY;
	public int targetX;
	public int targetY;
	
	public int energy;
	public int dangerLevel;
	
	public int myType;
	
	public int[][] animationFrames;
	public int animationCycle;
	public int animationFrame;
	public int animDelay;
	public int animSpeed;
	
	public static final int animationInfoLength = 0;
	public static final int animationInfoSpeed = 1;
	public static final int animationInfoFirstFrame = 2;
	
	public int movementDelay;
	public int gravityMax;
	public int xSpeed;
	public int ySpeed;
	
	public int ySpeedAdd;
	public int xSpeedAdd;
	
	public int myDirection;
	private int myRandom;
	private int myRandomStartSeed;
	
	public boolean onScreen;
	public boolean visible;
	public boolean onGround;
	public boolean alwaysOn;
	
	public boolean activated;
	public int activatedDelay;
	
	public int fireDelay;
	public int hitCountdown;
	
	public int[] settings;
	
	public EntitySprite lastCollidedWith;
	
	public boolean died;
	
	public int myQuestID;
	public int myOwner;
	
	public EntitySprite () {
		
		myRandom = Globals.getRandomForcedUnseeded( 2048 );
		// The start value is kept so that resetRandomValue can replay the same sequence.
		myRandomStartSeed = myRandom;
		
		UID = mUID;
		mUID++;
	}
	
	public final int getUID () {
		return UID;
	}
	
	public final static int showCurrentUID () {
		return mUID;
	}
	
	public final void resetMyXY ( int newX, int newY ) {
		this.x = newX;
		this.y = newY;
		// floatX/floatY hold position times 16, so x = 10 gives floatX = 160.
		this.floatX = (this.x<<4);
		this.floatY = (this.y<<4);
	}
	
	public final void resetRandomValue () {
		this.myRandom = myRandomStartSeed;
		
	}
	
	/**
	 * Returns the current seed modulo method and only then advances the seed. A method of 0 throws
	 * ArithmeticException, and a negative seed gives a result that is zero or negative.
	 */
	public int getMyRandomValue ( int method ) {
		int result = this.myRandom;
		result %= method;
		
		// xorshift step on the per-entity seed
		int temp = myRandom;
		temp <<= 11;
		temp ^= myRandom;
		temp++;
		myRandom = myRandom ^ (myRandom >> 19) ^ (temp ^ (temp >> 8));
		
		return result;
	}
	 
	public boolean nearPosition ( int gotox, int gotoy, int wait ) {
		// Strict bounds on both sides. With gotox = 100 and wait = 4, x must be 97 to 103, and a
		// wait of 0 is never near.
		if (( x > (gotox-wait)) && ( x < (gotox+wait))) {
			if (( y > (gotoy-wait)) && ( y < (gotoy+wait))) {
				return true;
			} 
		}
		
		return false;
	}
	
	public void init ( int type, int px, int py, int subType, PlayerEntity who, World map ) {
		this.x = px;
		this.y = py;
		
		this.gravityMax = 64;
		this.dangerLevel = 2;
		floatX = this.x<<4;
		floatY = this.y<<4;
		
		this.pivotX = -1;
		this.pivotY = -1;
		
		this.flipX = false;
		// startX/startY are stored in the same sixteenth-pixel units as floatX, not in pixels.
		this.startX = floatX;
		this.startY = floatY;

		this.xSpeed = 0;
		this.ySpeed = 0;
		this.deleted = false;
		this.died = false;
		this.visible = true;
		this.alpha = 255;
		this.rotate = 0;
		myType = type;
		this.subType = subType;
		depth = 0;
		aiState = 0;
		aiCountdown = 0;

	}
	
	public void update ( PlayerEntity who, World map ) {
		
		// onScreen is true when the sprite's box overlaps the view widened by 128 pixels on every
		// side.
		if (( this.x + this.w) > World.offsetX -128 ) {
			if (( this.x ) < (World.offsetX + Render.effectiveWidth +128 )) {
				if (( this.y + this.h) > World.offsetY -128 ) {
					if (( this.y ) < (World.offsetY + Render.effectiveHeight + 128 )) {
						onScreen = true;
					} else {
						onScreen = false;
					}
				} else {
					onScreen = false;
						
				}
			} else {
				onScreen = false;
			}
		} else {
			onScreen = false;
		}
	}
	
	public final boolean collidingWith ( Sprite who ) {
		// Edges are inclusive, so boxes that only touch count as colliding.
		if (( this.x <= (who.x+who.w ))&&
				( (this.x + this.w) >= who.x ) ) {
			
			if (( this.y <= ( who.y+who.h)) &&
					(( this.y+this.h) >= who.y ) ) {
				return true;
			}
		}
		
		return false;
	}
	
	public final boolean collidingWith ( EntitySprite who, int grace ) {
		// grace shrinks the other entity's box by that many pixels on each side, so small overlaps
		// are ignored.
		if (( this.x <= ((who.x+who.w)-grace ))&&
				( (this.x + this.w) >= who.x+grace ) ) {
			
			if (( this.y <= ( (who.y+who.h)-grace )) &&
					(( this.y+this.h) >= who.y+grace ) ) {
				return true;
			}
			
		}
		
		return false;
	}
	
	public final boolean collidingWith ( Rect who ) {
		if (( this.x <= (who.right))&&
				( (this.x + this.w) >= who.left ) ) {
			
			if (( this.y <= ( who.bottom)) &&
					(( this.y+this.h) >= who.top ) ) {
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Marks the first matching entry as -1 and keeps the array length the same.
	 */
	public final void removeSetting ( int settingNr ) {
		if ( settings != null ) {
			for ( int i=0; i<settings.length; i++ ) {
				if ( settings[i] == settingNr ) {
					settings[i] = -1;
					break;
				}
			}
		}
	}
	
	/**
	 * Grows the array by one for each new value and appends the value at the end. Slots freed by
	 * removeSetting are not reused, so {5,-1} plus 7 becomes {5,-1,7}. If the value is already
	 * present, the method returns and settings stays unchanged.
	 */
	public final void addSetting ( int settingNr ) {
		int newSize = 1;
		int[] temp;
		if ( settings != null ) {
			temp = new int[settings.length+1];

			for ( int i=0; i<settings.length; i++ ) {
				if ( settings[i] != -1 ) {
					temp[i] = settings[i];
				} else {
					temp[i] = -1;
				}
				if ( settings[i] == settingNr ) {
					return;
				}
			}
		} else {
			temp = new int[newSize];
		}
		
		temp[temp.length-1] = settingNr;
		settings = temp;
	}
	
	/**
	 * Because removed entries become -1, asking for -1 matches a cleared slot.
	 */
	public final boolean hasSetting ( int settingNr ) {
		if ( settings != null ) {
			if ( settings.length == 0 ) {
				return false;
			}
			for ( int i=0; i<settings.length; i++ ) {
				if ( settings[i] == settingNr ) {
					return true;
				}
			}
		}
		
		return false;
	}
	
	/**
	 * Each row of animationFrames is laid out as [length, speed, frame numbers...]. Frames play
	 * from index 2 to length+1 and then wrap. With length 3 the indices run 2, 3, 4, 2. Each frame
	 * lasts speed+1 calls, since the delay counts down to 0 before the next step.
	 */
	public final void animateMe ( ) {
		
		if ( this.animDelay > 0 ) {
			this.animDelay--;
		} else {
			this.animationFrame++;
			
			if ( this.animationFrame > animationFrames[this.animationCycle][animationInfoLength]+1) {
				this.animationFrame = animationInfoFirstFrame;
			}
			this.animDelay = this.animationFrames[this.animationCycle][animationInfoSpeed];
		}
		
		// The frame number picks a horizontal slot in the sprite sheet, each w pixels wide.
		this.xOffset = this.animationFrames[this.animationCycle][this.animationFrame] * this.w;
	}
	
	public void setAnimation ( int newCycle ) {
		// Repeated calls with the current cycle do nothing, so the cycle does not restart every
		// frame.
		if ( this.animationCycle != newCycle ) {
			this.animationCycle = newCycle;
			this.animationFrame = animationInfoFirstFrame;
			this.animDelay = 0;
		}
	}
	
	/**
	 * Empty hook that subclasses override to react to a collision.
	 */
	public void hitMe ( EntitySprite who ) {
		// someone collided with us
	}

}
