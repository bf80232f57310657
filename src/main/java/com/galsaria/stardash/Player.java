/*
 * Simulates and draws one player in a world of 16-pixel tiles. init places the player, and update,
 * called once per tick, reads the input flags rightPressed, leftPressed and jumpPressed, which
 * this class only ever clears. update queries the level through Chizel's isSolid and getTile and
 * applies acceleration, jumping, gravity, ceiling, floor and wall collisions, spikes and the
 * fall-off death. It also sets sound flags such as doJumpSound, which update itself never clears.
 * Once Died is set, update only moves the body along a falling arc.
 */
package com.galsaria.stardash;

import com.badlogic.gdx.graphics.Texture;
import com.galsaria.utils.Rect;
import com.galsaria.utils.Render;

public class Player {

	public final static int SIZE_W=16;
	public final static int SIZE_H=16;

	// what is currently in progress?
	boolean rightPressed, leftPressed, jumpPressed, transport;
	// resets when releasing the btn
	boolean jumpReleased;
	boolean blockPlayerMovement;
	int invincableCounter;
	int Frame, FrameStep, SpriteSet, FrameDelay, FrameAdd, MirrorFrame;
	int x, y,  xSpeed, ySpeed, level;
	int yIncrease, startLevel;
	int maxSpeed=6;
	boolean Died, hasKey;
	boolean autoShoot;
	int diedCounter;
	boolean onGround, onBalloon;
	int hitCounter;
	Rect dest=new Rect();
	Rect src=new Rect();
	int myDirection;
	boolean onElevator;
	int jumpCount;
	int onGroundCountdown;
	int coinCollected;
	int score=0;
	boolean doJumpSound, doShootSound;
	boolean doLandSound;
	boolean doHitSound;
	boolean doDieSound;
	int avatarID=0;
	int noMoveCount;
	
	public void init(int startX, int startY, boolean pvp) {
		// Start coordinates are in tiles; shifting by 4 turns them into pixels, so tile 3 becomes
		// 48.
		this.x=startX << 4;
		this.y=startY << 4;
		this.xSpeed=1;
		this.ySpeed=0;
		this.yIncrease=0;
		this.onGround=true;
		this.onElevator=false;
		this.jumpCount=2;
		this.onGroundCountdown=0;
		
		this.Frame=0;
		this.FrameDelay=0;
		this.FrameAdd=SIZE_H;
		// A start past pixel 240 faces left; any other start faces right.
		if (this.x > 240) {
			this.MirrorFrame=SIZE_H;
			this.myDirection=-1;
		} else {
			this.MirrorFrame=0;
			this.myDirection=1;
		}
		this.Died=false;
		this.diedCounter=0;
		// 24 ticks of invincibility. Movement is blocked for the first 3 updates, while the
		// decremented counter is still 23, 22 or 21.
		this.invincableCounter=24;
		this.hitCounter=0;
		this.resetMovement();
		this.doHitSound=false;
		this.doDieSound=false;
		this.doLandSound=false;
		this.doShootSound=false;
		this.doJumpSound=false;
		this.onBalloon=false;
		this.blockPlayerMovement=false;
		
		this.transport=false;
		this.hasKey=false;
	}

	
	
	
	public void die() {
		// Does nothing while the player is invincible or already dead; initDie has no such checks.
		if (this.invincableCounter <= 0) {
			if (!this.Died) {
				
				initDie();
			}
		}
	}

	public void initDie() {
			this.Died=true;
			this.diedCounter=48;
			this.doDieSound=true;
			this.Frame=144;
			this.MirrorFrame=0;
			this.yIncrease=-4;
			this.ySpeed=-8;
			// Flings the body left or right with even odds; when useSeededRandom is set this uses
			// up a seeded draw.
			if (Globals.getRandom(48) < 24) this.xSpeed=-4;
			else this.xSpeed=4;


	}
	public void resetMovement() {
		this.leftPressed=false;
		this.rightPressed=false;
		this.jumpPressed=false;
		this.jumpReleased=true;
	}
	
	public void update(Chizel chizel) {
		if (this.Died) {
			// The death arc starts at ySpeed -8 from initDie and gains 1 per tick up to 13, while
			// the mirror frame toggles every third tick.
			if (this.diedCounter > 0) this.diedCounter --;
			
			this.x+=this.xSpeed;
			this.y+=this.ySpeed;
			if (this.ySpeed < 13) this.ySpeed++;

			if (this.FrameDelay > 0) this.FrameDelay--;
			else {
				this.FrameDelay=2;
				if (this.MirrorFrame == 0) this.MirrorFrame=SIZE_H;
				else this.MirrorFrame=0;
			}

			return;
		}

		if (this.invincableCounter > 0) {
			this.invincableCounter--;
			if (this.invincableCounter > 20) {
				this.blockPlayerMovement=true;
			}
		}
		
		this.noMoveCount++;

		// Left wins over right. Reversing direction zeroes the speed first, then each held tick
		// adds 1 up to maxSpeed 6, so full speed comes after 6 ticks. With no direction held,
		// speed drops to 0 at once.
		if (!this.transport && !this.blockPlayerMovement) {
			if (this.leftPressed) {
				
				if (this.xSpeed > 0) this.xSpeed=0;
				xSpeed--;
				if (this.xSpeed < -this.maxSpeed) this.xSpeed=-this.maxSpeed;

				if (this.xSpeed < 0) this.myDirection=-1;
				this.noMoveCount=0;
			} else {
				if (this.rightPressed) {
					if (this.xSpeed < 0) this.xSpeed=0;
					xSpeed++;
					if (this.xSpeed > this.maxSpeed) this.xSpeed=this.maxSpeed;

					if (this.xSpeed > 0) this.myDirection=1;
					this.noMoveCount=0;
				} else {
					
					this.xSpeed=0;
				}
			}
	
	
			if (this.jumpPressed) {
				// A jump needs the button to have been released since the last jump, plus one of:
				// being on the ground, being inside the onGroundCountdown grace ticks, or having
				// jumpCount left. Jumping zeroes jumpCount, and only setOnGround restores it.
				if ((this.jumpReleased)) {
					if ((this.onGroundCountdown > 0) || (this.onGround) || (this.jumpCount > 0)) {
						this.jumpReleased=false;
						this.jumpCount=0;
						this.ySpeed=-10;
						this.doJumpSound=true;
	
						this.onGroundCountdown=0;
						this.onGround=false;
						this.noMoveCount=0;

					}
				}
			} else {
				this.jumpReleased=true;
			}
		}
		
		if (this.myDirection > 0) this.MirrorFrame=0;
		else
			if (this.myDirection < 0) this.MirrorFrame=SIZE_H;
		
		
		//  animation
		if (this.onBalloon) {
			// Frame is a pixel column in the sprite sheet. While walking it advances every second
			// tick and loops from 80 back to 32; while standing it alternates 0 and 16 every third
			// tick.
			this.Frame=128;
		} else
		if (this.ySpeed < 0) {
			this.Frame=96;

		} else if ((this.ySpeed > 2) && (!onElevator)) {
			this.Frame=128;
		} else {
			if (!this.onGround) {
				this.Frame=112;
			} else {
				if (this.xSpeed == 0) {
					if ((this.FrameDelay > 2) || (this.Frame > 16)) {
						this.FrameDelay=2;
						this.Frame=16;
					}
					if (this.FrameDelay > 0) this.FrameDelay--;
					else {
						if (this.Frame == 0) this.Frame=16;
						else this.Frame=0;
						this.FrameDelay=2;
					}
				} else {
					if (this.FrameDelay > 0) this.FrameDelay--;
					else {
						this.Frame+=16;
						if (this.Frame > 80) this.Frame=32;
						this.FrameDelay=1;
					}
				}
			}
		}
		
		// Position moves before gravity is added. The plain increment stops at 4; while airborne
		// and below 12, the collision branches below also add yIncrease.
		this.y+=this.ySpeed;
		
		if (this.onGroundCountdown > 0) this.onGroundCountdown--;
		if (this.ySpeed < 4) this.ySpeed++;
				
		if (this.y < 0) this.y=0;
		// Falling past pixel 160 kills through initDie, so invincibility does not help; the only
		// exception is a tick on which movement is blocked.
		if (this.y > 160) {
			this.y=160;
			if (!this.blockPlayerMovement) {
				this.Died=true;
				this.initDie();
			}
		}
		
		if (this.ySpeed < 0) {
			// up
			int tx1 = (this.x+6) >> 4;
			int tx2 = (this.x+10) >> 4;
			int ty = (this.y) >> 4;
			
			if ((ty < 0) || (ty > 31) || (tx1 < 0) || (tx2 > 120)) {
				
				// Past column 120 the map is not queried; instead the player is placed one pixel
				// below tile row ty and treated as landed.
				if (tx2 > 120) {
					// save him
					this.ySpeed=0;

					this.y=(((ty<<4)+SIZE_W)+1);


					this.setOnGround();
				} else {
					if (!this.onElevator) {
						this.onGround=false;
						if (this.ySpeed < 12) this.ySpeed+=this.yIncrease;
					}
				}
			} else {
				if ((chizel.isSolid (tx1, ty)) || (chizel.isSolid (tx2, ty))) {
					this.ySpeed=0;
					// A solid ceiling stops upward motion and puts the top one pixel below the
					// tile, so ty 5 gives y 97.
					this.y=(((ty<<4)+SIZE_W)+1);


				} else {
					if (!this.onElevator) {
						this.onGround=false;
						if (this.ySpeed < 12) this.ySpeed+=this.yIncrease;
					}
				}
			}
		} else {
			// down
			int tx1 = (this.x+4) >> 4;
			int tx2 = (this.x+12) >> 4;
			int ty = (this.y+SIZE_H) >> 4;
						
			if ((ty < 0) || (ty >= Chizel.chTileHeight) || (tx1 < 0) || (tx1 >= Chizel.chTileWidth)) {
				if (!this.onElevator) {
					this.onGround=false;
					if (this.ySpeed < 12) this.ySpeed+=this.yIncrease;
				}
			} else {

				if ((chizel.isSolid (tx1, ty)) || (chizel.isSolid (tx2 , ty))) {
					this.ySpeed=0;
					this.yIncrease=1;
					// Landing snaps the feet to the tile top: foot row 7 gives y 112-16=96.
					// yIncrease becomes 1, so later falls add extra speed.
					this.y=(ty<<4)-SIZE_H;

					this.setOnGround();

				} else {
					if (!this.onElevator) {
						this.onGround=false;
						if (this.ySpeed < 12) this.ySpeed+=this.yIncrease;
					}
				}
			}
		}
		int cy = (this.y+8) >> 4;
		int cx = (this.x+8) >> 4;
		if ((cy >= 0) && (cy < Chizel.chTileHeight) && (cx >= 0) && (cx < Chizel.chTileWidth)) {
			// Spikes at the player's centre kill through die(), so invincibility still protects.
			if (chizel.getTile (cx, cy) == Chizel.cSPIKES) {
				this.die();
			}
		}
		
		this.x+=this.xSpeed;
		// x is kept between chizel.worldOffset and pixel 1904, which is tile 119.
		if (this.x < chizel.worldOffset) this.x=(chizel.worldOffset);
		if (this.x > (119<<4)) this.x=(119<<4);

		int cy2 = (this.y+8)>>4;
		// The wall check uses mid height on the facing side. For example, facing right at x=100
		// probes column 116>>4=7, and if that tile is solid, x snaps back to 96.
		if (this.myDirection < 0) {
			int cx2 = (this.x)>>4;
			
			if ((cy2 >= 0) && (cy2 < Chizel.chTileHeight) && (cx2 >= 0) && (cx2 < Chizel.chTileWidth)) {
				if (chizel.isSolid (cx2, cy2)) {
					this.x=(cx2<<4)+SIZE_W;
					xSpeed=0;
				}
			}
		} else
		if (this.myDirection > 0) {
			int cx2 = (this.x+SIZE_W)>>4;
			if ((cy2 >= 0) && (cy2 < Chizel.chTileHeight) && (cx2 >= 0) && (cx2 < Chizel.chTileWidth)) {
				if (chizel.isSolid (cx2, cy2)) {
					this.x=(cx2<<4)-SIZE_W;
					xSpeed=0;
				}
			}
		}
		
		this.autoShoot=false;
		// onElevator and blockPlayerMovement last only one update, so anything that sets them must
		// set them again before the next call.
		this.onElevator=false;
				
		this.blockPlayerMovement=false;
	}
	public void setOnGround() {
		// The landing sound and the FX.fSMOKE effect passed to myCanvas.fxAdd fire only on the
		// change from air to ground. Landing also opens a 2-tick jump grace window and restores
		// jumpCount.
		if (!this.onGround && !this.onElevator) {
			this.doLandSound=true;
			myCanvas.fxAdd (this.x, this.y+8, FX.fSMOKE, 0);
		}
		this.onGround=true;
		this.onGroundCountdown=2;
		this.jumpCount=2;
	}

	public void Paint(Texture spriteSheet, int ascroll) {
		int sx=Frame;
		int sy=MirrorFrame+(avatarID<<5);
		// While invincible, the player is drawn only when invincableCounter mod 4 is 0 or 1,
		// giving a 2-on, 2-off blink. The sprite row is MirrorFrame plus avatarID*32, so each
		// avatar has a normal row and a mirrored row. A dead player who is no longer rising gets a
		// larger destination box that starts 8 pixels up and to the left.
		if ((this.invincableCounter%4) < 2) {
		
		int tempX=this.x-ascroll;

		int tempY=this.y;

		if ((this.Died) && (this.ySpeed >= 0)) dest.set(tempX-((SIZE_W>>1)),tempY-((SIZE_H>>1)),tempX+(SIZE_W<<1),tempY+(SIZE_H<<1));
		else dest.set(tempX,tempY,tempX+(SIZE_W),tempY+SIZE_H);
		src.set(sx,sy,sx+SIZE_W,sy+SIZE_H);
		Render.drawBitmap(spriteSheet, src, dest, false);
		}
	}
}
