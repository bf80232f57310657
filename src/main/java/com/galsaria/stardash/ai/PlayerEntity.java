/*
 * Player-controlled sprite that turns stick offsets into speed, facing and a breath, walk, brawl
 * or jump animation on each tick. Between calls to update, monsterNear is meant to be called for
 * each monster. It keeps the closest one in nearMonsterX/Y and nearBy and builds up dangerLevel.
 * update then faces that monster when it is under 64 pixels away, or otherwise aims at a point
 * ahead of the player. It queues the sprite and an effect for drawing, and resets the
 * nearest-monster fields to -1 so the next round starts empty.
 */
package com.galsaria.stardash.ai;

import com.galsaria.stardash.World;
import com.galsaria.utils.Render;
import com.galsaria.utils.SpriteList;

public class PlayerEntity extends EntitySprite {

	/**
	 * Indices into the rows of animationFrames.
	 */
	public static final int animationBreath=0,animationWalk=1,animationTumbling=2,animationBrawl=3,animationJump=4,animationSleep=5;

	public int stickOffsetX, stickOffsetY, stick2OffsetX, stick2OffsetY;
	public int hitComboCount,hitComboResetDelay;
	public boolean actionPressed,enterPressed,rightPressed,leftPressed, upPressed,downPressed,mouseAim,autoAim,twinStick;
	
	
	
	public boolean actionLocked,enterLocked;
	
	public int blockMovementCountDown;
	
	

	
	public int nearMonsterX,nearMonsterY;
	/**
	 * nearBy is -1 when no monster has been checked since the last update.
	 */
	public int nearBy,inDangerDelay;
	public int lastTargetX,lastTargetY,lastNear;
	
	private final static int aiDefault=0;
	
	public PlayerEntity() {
		this.x = Render.width >> 1;
		this.y = Render.height >> 1;
		
		// Sub-pixel position is kept as 16 times the pixel position.
		this.floatX = (this.x * 16);
		this.floatY = (this.y * 16);

		w = 11;
		h = 22;
		
		spriteSet = 0;
		alpha = 255;
		depth = 0;
		name = "Hero";
		
		
	
		// Each row holds a frame count, a delay in ticks, then sprite columns that are multiplied
		// by w to give xOffset.
		this.animationFrames = new int[][]{
				{3,8,0,1,2},													// breath
				{2,4,4,5},														// walk
				{2,4,10,11},													// tumble
				{3,8,7,8,9},													// brawl
				{2,8,8,9},														// jump
				{2,16,10,11}													// sleep
				};	
		
		
	}

	public void initNewGame() {
		this.energy = 1000;
		hitComboCount = 0;
		hitComboResetDelay = 0;
		aiState = aiDefault;
		died = false;

		mouseAim = false;
		autoAim = true;
		twinStick = false;
		
		this.blockMovementCountDown = 0;
		this.leftPressed = false;
		this.rightPressed = false;
		this.downPressed = false;
		this.upPressed = false;
		this.enterPressed = false;
		this.actionPressed = false;

		this.stickOffsetX = 0;
		this.stickOffsetY = 0;
		this.stick2OffsetX = 0;
		this.stick2OffsetY = 0;
	}

	public void init(int i, int j) {
		super.init(0, 0, 0, 0, null, null);

		renderPass=3;
		this.x = i;
		this.y = j;

		this.floatX = (this.x * 16);
		this.floatY = (this.y * 16);
		
		this.startX = this.floatX;
		this.startY = this.floatY;

		w = 10;
		h = 10;
		xOffset = 0;
		
		this.myDirection=1;
		setAnimation(0);
	}
	
	
	
	
	
	@Override
	public final void setAnimation(int newAnim) {
		if (newAnim==animationBrawl) {
			// A brawl that is already playing with delay left is not restarted, so repeated hits
			// let it finish.
			if ( ( this.animDelay>0) && (this.animationCycle==newAnim)) {
				return;
			}
			
			this.animationCycle = newAnim;
			// The +2 skips the count and delay entries at the start of the row, so the random pick
			// lands on a frame entry.
			this.animationFrame = this.getMyRandomValue(this.animationFrames[this.animationCycle][0])+2;
			this.animDelay = this.animationFrames[this.animationCycle][1];
			xOffset = this.animationFrames[this.animationCycle][this.animationFrame] * w;
			
		} else if (newAnim==animationJump) {
			this.animationCycle = newAnim;
			
			// Jump shows index 2 (column 8) while rising and index 3 (column 9) otherwise, and
			// returns without updating xOffset.
			if (this.ySpeed < 0) { 
				this.animationFrame = 2; 
			} else {
				this.animationFrame = 3;
			}

			this.animDelay = this.animationFrames[this.animationCycle][1];
			return;
		} else {
			super.setAnimation(newAnim);
		}
	}
	
	public void update(World theWorld) {
		if (this.fireDelay > 0) {
			this.fireDelay--;
		}
		
		
		yOffset = 59;
		
		w = 10;
		h = 10;
		
		
		
		
		if (this.aiState==aiDefault) {
			// Speed is 80% of the stick offset with integer division, so offset 10 gives 8 and
			// offset -3 gives -2.
			this.xSpeed = (stickOffsetX * 80) / 100;
			this.ySpeed = (stickOffsetY * 80) / 100;
			
			
			
			
			
			if (!this.autoAim) {							// if not locked onto target..
				// Aiming with the second stick counts unless mouse aim is on while action is not
				// held. Facing changes only when the horizontal part is larger. Direction 3 faces
				// left and 1 faces right.
				if (((this.stick2OffsetX != 0) || (this.stick2OffsetY != 0)) && !(this.mouseAim && !this.actionPressed)) {
					if (Math.abs(this.stick2OffsetX) > Math.abs(this.stick2OffsetY)) {
						if (stick2OffsetX < 0) {
							this.myDirection = 3;
						} else if (stick2OffsetX > 0) {
							this.myDirection = 1;
						}
					}
				} else {
					if (Math.abs(this.xSpeed) > Math.abs(this.ySpeed)) {
						if (xSpeed < 0) {
							this.myDirection = 3;
						} else if (xSpeed > 0) {
							this.myDirection = 1;
						}
					}
					
				}	
			} else {
				// Auto aim faces the tracked monster only when it is 1 to 63 pixels away;
				// otherwise facing follows horizontal movement.
				if (this.nearMonsterX>0) {
					if ( (this.nearBy>0) && (this.nearBy<64) ) {
						if (((this.nearMonsterX - x) < 0 ) ) {
							this.myDirection = 3;
						} else if (((this.nearMonsterX - x) > 0) ) {
							this.myDirection = 1;
						}
					} else {
						if (xSpeed < 0 ) {
							this.myDirection = 3;
						} else if (xSpeed > 0) {
							this.myDirection = 1;
						}
					}
				} else {
					if (xSpeed < 0 ) {
						this.myDirection = 3;
					} else if (xSpeed > 0) {
						this.myDirection = 1;
					}
				}
			}
			
			
			
			// Dead zone: any speed below 4 in size becomes 0, so a stick offset of 4 (speed 3)
			// stands still.
			if ( (this.xSpeed < 0) && (this.xSpeed > -4) ) {
				this.xSpeed = 0;
			} else if ( (this.xSpeed > 0) && (this.xSpeed < 4) ) {
				this.xSpeed = 0;
			}
			
			if ((this.ySpeed < 0) && (this.ySpeed > -4) ) {
				this.ySpeed = 0;
			} else if ((this.ySpeed > 0) && (this.ySpeed < 4) ) {
				this.ySpeed = 0;
			}
			
			// With no monster in range, a target point is placed 128 pixels ahead of the facing,
			// or along the movement at 64 times the speed. For example, xSpeed 5 puts it 320
			// pixels to the right.
			if ((this.nearBy<0) || (this.nearBy>=64)) {
				this.nearMonsterY = y;
				
				if (this.myDirection == 1) {
					this.flipX=false;
					this.nearMonsterX=x+128;
				} else {
					this.flipX=true;
					this.nearMonsterX=x-128;
				}
				
				if ((xSpeed!=0) || (ySpeed!=0)) {
					 
					this.nearMonsterY=y+(ySpeed*64);
					this.nearMonsterX=x+(xSpeed*64);
				}
			} else {
				if (this.nearMonsterX>x) {
					this.flipX=false;
				} else {
					this.flipX=true;
				}
			}

			
			if (this.animationCycle==this.animationBrawl) {
				// let the brawl animation finish
			} else {
				if ((this.xSpeed==0) && (this.ySpeed==0)) {
					this.setAnimation(this.animationBreath);
				} else {
					this.setAnimation(this.animationWalk);
				}
			}
			this.animateMe();
			 
		}
		
		
		// The effect sits on the sprite's bottom row.
		FXEntityList.add(0, x,y+h-1,0,null);
		SpriteList.addSprite(this);
		
		// These are cleared so that monsterNear calls before the next update collect a fresh
		// nearest monster; the lastTarget fields keep the previous one.
		this.nearMonsterX = -1;
		this.nearMonsterY = -1;
		this.nearBy = -1;
	}
	
	
	
	public final void increaseDanger(int level) {
		this.dangerLevel += level;

		// Danger is capped at 200, and a single increase above 200 also resets inDangerDelay.
		if (this.dangerLevel> 200) {
			this.dangerLevel = 200;
		}
		if (level > 200) {
			this.inDangerDelay=0;
		}
	}
	
	public final boolean monsterNear(EntitySprite monster, World theWorld, int distance) {
		int monsterX=monster.x+(monster.w>>1);
		int monsterY=monster.y+(monster.h>>1)+2;

		// Distance is measured between top-left corners, while the stored target is the monster's
		// centre, 2 pixels lower.
		double dist = Math.sqrt( (x - monster.x) * (x - monster.x) + (y - monster.y) * (y - monster.y) );
		
		if (dist<80) {
			this.increaseDanger(monster.dangerLevel);
		}
		
		// The first monster after a reset (nearBy -1) is always taken, and later ones only if they
		// are closer. nearBy stores the distance truncated to int.
		if ( (dist<this.nearBy) || (this.nearBy==-1) ) {
			this.nearMonsterX = monsterX;
			this.nearMonsterY = monsterY;
			
			this.nearBy = (int)dist;
			
			this.lastTargetX = this.nearMonsterX;
			this.lastTargetY = this.nearMonsterY;
			this.lastNear = this.nearBy;
		}
		
	
 
		
		if (dist < distance) {
			return (true);
		} else {
			return (false);
		}
	}
}
