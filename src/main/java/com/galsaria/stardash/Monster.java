/*
 * Models one level object per instance: enemies, pickups and moving platforms, told apart by
 * myType and subType. init turns a tile position into pixel coordinates, sets the size, the sprite
 * offsets and the starting AI state, and for patrolling types scans the world's solid tiles to
 * find travel limits. update runs once per tick with the player and world. It advances the type's
 * state machine through aiState and aiCountDown, tests contact with the player, and sets result
 * flags such as died, doShoot or doHitSound. blockPlayer is shared by the elevator, the drop block
 * and the subtype 0 gun so the player can stand on them.
 */
package com.galsaria.stardash;

public class Monster { 
	/**
	 * Values for myType; both the init and update switches branch on them, and a type with no case
	 * in update does nothing after init.
	 */
	public static final int mELEVATOR=0;

	public static final int mGEM=1;
	
	public static final int mWALKER=2;
	public static final int mSHOOTFACE=3;
	public static final int mPLANT=4;
	
	public static final int mSNAIL=5;
	public static final int mBEE=6;

	public static final int mDROPBLOCK=7;

	public static final int mGUN=8;
	public static final int mJETPACK=9;
	public static final int mBALLOON=10;


	public static final int mBIGROCK=11;
	public static final int mSPIKE=12;	
	public static final int mSANDDRILL=13;

	public static final int mJUMPER=14;
	public static final int mKEY=15;	
	public static final int mSPIKEBALL=16;

	public static final int mRAZER=17;
	public static final int mBUZZER=18;

	public static final int mELECTRO=19;
	public static final int mTWISTTUR=20;

	

	/**
	 * Pixel position of the top-left corner and the collision box size; contact tests in update
	 * compare the player against x..x+w and y..y+h.
	 */
	int x;
	int y;
	int w;
	int h;	
	
	/**
	 * Set by init as the far end of a patrol or a rest position, but many update branches reuse
	 * them as scratch tile coordinates for collision probes.
	 */
	int targetX;
	int targetY;


	/**
	 * Pixels moved per tick; positive ySpeed moves down, and several types cap it (8, 6 or 4) to
	 * act as gravity.
	 */
	int ySpeed;
	int xSpeed;
	
	/**
	 * yIncrease is either a tick delay (gem bobbing) or the per-tick change of ySpeed (hover
	 * wobble); xIncrease holds the player's x offset from this object while riding it in
	 * blockPlayer.
	 */
	int yIncrease;
	int xIncrease;
	
	/**
	 * Stepped by update in fixed increments as the monster animates or changes state, for example
	 * 0 and 12 for the walker; yOffsetAdd is the plant's step for yOffset.
	 */
	int xOffset;
	int yOffsetAdd;
	int yOffset;	 
	int alpha;
	
	int myType;
	int subType;
	
	/**
	 * Near end of a patrol range in pixels, or a height threshold, depending on type.
	 */
	int startX;
	int startY;

	/**
	 * init stores the raw tile coordinates here; the big rock and spike ball replace them with
	 * pixel positions.
	 */
	int resetX;
	int resetY;
		
	/**
	 * Passed on unchanged when a spike ball spawns copies of itself through myCanvas.monsterAdd.
	 */
	int SpriteSet=0; 
	
	/**
	 * Ticks left before the next shot; shooters fire when it reaches zero and then reload it.
	 */
	int fireDelay;
	
	boolean hasSignaledPlayer;
	/**
	 * Kept up to date by blockPlayer each tick; true while the player stands on this object.
	 */
	boolean hasPlayer;

	/**
	 * aiState selects a branch of the per-type state machine; aiCountDown is the number of ticks
	 * to wait before the next transition.
	 */
	int aiState;
	int aiCountDown;
	int myDirection;
	int rotate;
	
	int animDelay;
	int animIncrease;
	
	/**
	 * Set by update when the object should go away (collected, stomped, fallen below y 160, or off
	 * screen); update never clears it.
	 */
	boolean died;
	
	/**
	 * Event flags that update only ever sets to true; init resets them, so they stay raised until
	 * something else clears them.
	 */
	boolean doHitSound;
	boolean doShoot;
	boolean doMoveSound;
	boolean doExplodeSound;
	boolean doFallSound;
		
	boolean firstpass;
	
	boolean onGround;
	
	/**
	 * Starts true; only init sets it to false.
	 */
	boolean deleted=true;
	
	boolean solid;
	
	int reSignalPlayer;
	
	boolean visible;
	boolean isDangerous;
	
	/**
	 * Number of stomps a subtype 1 gun can take before it dies.
	 */
	int energy;

	boolean canTriggerPlayer;
	
	/**
	 * pX and pY are tile coordinates except for electro subtypes 1 and 2, which take them as
	 * pixels. Every flag is reset before the type switch so a reused instance starts clean. The
	 * type cases then overwrite size, offsets and bounds.
	 */
	public void init (int pType, int pX, int pY, int pSpriteSet, int pSubType, Chizel ourWorld){
		deleted=false;
		
		// Kept as tile coordinates so the object can be placed again from its original tile.
		resetX=pX;
		resetY=pY;

		firstpass=true;
		
		myType=pType;
		subType=pSubType;
		
		// Shifting left by 4 multiplies by the 16-pixel tile size: tile (3,5) becomes pixel
		// (48,80).
		x=pX<<4;
		y=pY<<4;
		startX=x;
		startY=y;
		targetX=x;
		targetY=y;
		
		SpriteSet=pSpriteSet;
		visible=true;
		
		
		alpha=255;
		aiState=0;
		rotate=0;
		
		died=false;
		hasPlayer=false;
		doHitSound=false;
		doShoot=false;
		doMoveSound=false;
		doExplodeSound=false;
		doFallSound=false;
		
		energy=0;
		
		hasSignaledPlayer=false;
		reSignalPlayer=0;
		
		isDangerous=false;
		canTriggerPlayer=false;
		
		// Types without a case here keep the zeroed size, so their contact tests can never match.
		switch(myType) {
			case mELEVATOR:
				w=32;
				h=8;
				xOffset=0;
				yOffset=48;
				
				aiState=0;
				
				startX=x;
				startY=y;
				// Subtype 0 travels vertically and any other subtype travels horizontally. Each
				// bound comes from scanning out from the start tile until a solid tile or the map
				// edge is found.
				if (subType==0) {
					startY=y>>4;
					while (startY>0) {
						
						if (!ourWorld.isSolid(x>>4,startY)) {
							startY--;
						} else {
							break;
						}
					}
					

					// Top bound is the solid tile's top plus h<<2 (32). With solid rows 2 and 9
					// above and below tile row 6: startY=2*16+32=64, targetY=9*16-16=128.
					startY=(startY<<4)+(h<<2);
					targetY=y>>4;
					while (targetY < Chizel.chTileHeight) {
						if (!ourWorld.isSolid(x>>4,targetY)) {
							targetY++;
						} else {
							break;
						}
					}
					targetY=(targetY<<4)-(16); 				
					
					xSpeed=0;
					// The platform heads down only if it already sits on the upper bound;
					// otherwise it first rises toward startY.
					if (y==startY) {
						ySpeed=3;
					} else {
						ySpeed=-3;
					}					
				} else {
					// Horizontal version: startX is the wall tile's left edge plus 16, and targetX
					// the right wall tile's left edge minus w. Walls at columns 2 and 10 give
					// startX=48 and targetX=128.
					startX=x>>4;
					while (startX>0) {
						
						if (!ourWorld.isSolid(startX,y>>4)) {
							startX--;
						} else {
							break;
						}
					}
					

					startX=(startX<<4)+(w>>1);
					targetX=x>>4;
					while (targetX < Chizel.chTileWidth) {
						if (!ourWorld.isSolid(targetX,y>>4)) {
							targetX++;
						} else {
							break;
						}
					}
					targetX=(targetX<<4)-(w); 				
					
					ySpeed=0;
					if (x==startX) {
						xSpeed=3;
					} else {
						xSpeed=-3;
					}					

				}
				
				
				break;
			
			case mGEM:
				//Gem
				w=8;
				h=8;
				// Shifts the 8x8 gem into the middle of its 16-pixel tile.
				x+=4;
				y+=4;
				
				// Bob range of two pixels either side of the rest height; update moves one pixel
				// every second tick between these bounds.
				startY=y-2;
				targetY=y+2;
				ySpeed=-1;
				yIncrease=1;
				
				xOffset=0;
				yOffset=0;
				
				aiState=0;
				aiCountDown=8;
				
				animDelay=1;
				break;
			
			
			case mWALKER:
				w=12;
				h=12;
				
				y+=4;

				xOffset=0;
				// Subtype 0 walks at 2 pixels per tick; subtype 1 walks at 1 and, in update, also
				// turns back at ledges.
				if (subType==0) {
					yOffset=8;
					xSpeed=-2;
				} else {
					yOffset=92;
					xSpeed=-1;
				}
				
				aiState=0;
				animDelay=2;
				onGround=false;
				break;

				
			
			case mBIGROCK:
				w=48;
				h=48;
				xOffset=24;
				yOffset=0;
				startX=x;
				// The rock scans up for the ceiling tile and down for the floor. It hangs from
				// startY (the ceiling tile's top edge, with no offset) and drops to targetY (floor
				// top minus its 48-pixel height).
				startY=y>>4;
				
				while (startY>0) {
					
					if (!ourWorld.isSolid(x>>4,startY)) {
						startY--;
					} else {
						break;
					}
				}
				

				startY=(startY<<4);
				ySpeed=8;
				aiState=0;
				
				targetY=y>>4;
				while (targetY < Chizel.chTileHeight) {
					if (!ourWorld.isSolid(x>>4,targetY)) {
						targetY++;
					} else {
						break;
					}
				}
				targetY=(targetY<<4)-(h); 				
				
				
				break;
			
			case mSHOOTFACE:
				w=8;
				h=16;
				
				startX=x>>4;
				startY=y>>4;
				yOffset=32;
				xSpeed=12;
				
				// A solid tile directly left means the face looks right and shoots with +12.
				// Otherwise it looks left, shoots with -12, and moves 8 pixels into the right half
				// of the tile.
				if (ourWorld.isSolid(pX-1,pY)) {
					xOffset=48;	
				} else {
					xOffset=56;
					xSpeed=-12;
					x+=8;
				}
				
				
				
				aiCountDown=32;
				
				break;
			
			case mPLANT:
				w=24;
				h=16;
				xOffset=0;
				yOffset=0;
				yOffsetAdd=16;
				
				aiState=0;
				aiCountDown=2;
				animDelay=2;
				
				// The plant starts retracted with zero width. The extra 24 on x lets state 5 grow
				// it leftward 4 pixels per tick: after 6 ticks x is back at the tile and w is 24.
				w=0;
				
				x+=24;
				break;
				
			case mSNAIL:
				w=16;
				h=16;
				xOffset=0;
				yOffset=44;
				
				aiState=0;
				aiCountDown=8;
				xSpeed=-2;
				
				break;
				
			case mBEE:	
				w=16;
				h=16;

				aiState=0;
				xOffset=0;
				yOffset=76;
				
				xSpeed=-4;
				ySpeed=0;
				yIncrease=1;
				
				fireDelay=0;
				
				break;
			
			case mDROPBLOCK:				
				// Subtype 0 falls once ridden. Subtype 1 remembers its placed spot in
				// targetX/targetY and is parked at y 180, below the 160 cutoff used elsewhere,
				// waiting in state 2.
				if (subType==0) {
					w=16;
					h=16;
					xOffset=64;
					yOffset=0;
					ySpeed=0;
					aiCountDown=1;
					aiState=0;
				} else if (subType==1) {
					w=48;
					h=48;
					xOffset=0;
					yOffset=0;
					aiCountDown=1;
					aiState=2;
					targetY=y;
					targetX=x;
					y=180;
					ySpeed=0;
				} 
				break;
			
			
			case mGUN:
				if (subType==0) {
					w=16;
					h=8;
					y+=8;
					xOffset=40;
					yOffset=0;
					aiCountDown=2;
					
					fireDelay=0;
					aiState=0;
				}
				
				// The walking gun keeps its ground height in startY, which acts as the floor in
				// states 10 to 12. Its energy of 2 means it takes two stomps to kill.
				if (subType==1) {
					energy=2;
					w=17;
					h=15;
					xOffset=0;
					yOffset=84;
					aiCountDown=2;
					
					fireDelay=0;
					animDelay=1;
					
					// Moves one pixel down before that height is recorded as the floor.
					y++;
					startY=y;
					ySpeed=0;
					xSpeed=-1;
					aiState=10;
				}
				break;
			
			
			case mJETPACK:				
				// Subtype 0 starts parked at y 160 and later rises toward the stored targetY.
				// Subtype 1 hovers in place from the start, in state 10.
				if (subType==0) {
					w=16;
					h=16;
					
					targetX=x;
					targetY=y;
					
					y=160;
					
					ySpeed=-1;
					xOffset=64;
					yOffset=44;
										
					fireDelay=8;
					aiCountDown=1;

				} else if (subType==1) {

					w=20;
					h=16;
					
					// Picks the starting animation frame as a multiple of the 20-pixel width.
					xOffset=Globals.getRandom(2)*(w);
					yOffset=48;
					
					aiCountDown=2;
					
					aiState=10;
					animDelay=1;
					animIncrease=20;
					
					ySpeed=0;
					yIncrease=1;
					
				}
				
				
				
				
				break;

			
			case mBALLOON:				
				w=16;
				h=16;
				xOffset=67;

				
				// Both subtypes bob with ySpeed swinging between -2 and 2, and start at different
				// points of that swing. Subtype 0 scores 10 when grabbed; other subtypes score
				// 100.
				if (subType==0) {
					yOffset=0;
					ySpeed=1;
					yIncrease=-1;
				} else {
					yOffset=16;
					ySpeed=0;
					yIncrease=1;
				}
				aiState=0;
				
				break;

			
			case mSPIKE:
				animDelay=1;
				// Subtype 0 hops toward the player. Subtype 1 stays put and only animates.
				// Subtypes 2 and 3 set aiState 10 and then 15, which patrols like the elevator.
				if (subType==0) {
					w=16;	
					h=14;
					xOffset=0;
					yOffset=20;
					
					ySpeed=0;
					
					aiState=0;
					aiCountDown=0;
				}

				if (subType==1) {
					w=20;	
					h=20;
					xOffset=60;
					yOffset=84;
					
					aiState=10;
					
					ySpeed=0;
					yIncrease=1;
				}
				if (subType==2) {
					w=20;	
					h=20;
					xOffset=60;
					yOffset=84;
					
					aiState=10;
					
					ySpeed=0;
					yIncrease=1;

					// Subtype 2 patrols vertically: startY is the ceiling tile's top plus 16 and
					// targetY the floor tile's top minus 16.
					aiState=15;
					
					startX=x;
					startY=y;

					startY=y>>4;
					while (startY>0) {
						
						if (!ourWorld.isSolid(x>>4,startY)) {
							startY--;
						} else {
							break;
						}
					}
					

					startY=(startY<<4)+(16);
					targetY=y>>4;
					while (targetY < Chizel.chTileHeight) {
						if (!ourWorld.isSolid(x>>4,targetY)) {
							targetY++;
						} else {
							break;
						}
					}
					targetY=(targetY<<4)-(16); 				
					
					xSpeed=0;
					if (y==startY) {
						ySpeed=3;
					} else {
						ySpeed=-3;
					}					
				}
				if (subType==3) {
					w=20;	
					h=20;
					xOffset=60;
					yOffset=84;
					
					aiState=10;
					
					ySpeed=0;
					yIncrease=1;

					aiState=15;
					
					startX=x;
					startY=y;
					
					startX=x>>4;
					while (startX>0) {
						
						if (!ourWorld.isSolid(startX,y>>4)) {
							startX--;
						} else {
							break;
						}
					}
					

					// Subtype 3 patrols horizontally between the left wall's left edge plus 16 and
					// the right wall's left edge minus 32.
					startX=(startX<<4)+(16);
					targetX=x>>4;
					while (targetX < Chizel.chTileWidth) {
						if (!ourWorld.isSolid(targetX,y>>4)) {
							targetX++;
						} else {
							break;
						}
					}
					targetX=(targetX<<4)-(32); 				
					
					ySpeed=0;
					if (x==startX) {
						xSpeed=3;
					} else {
						xSpeed=-3;
					}					
				}
				
				break;

				
			
			case mSANDDRILL:
				w=16;
				h=16;
				xOffset=16;
				yOffset=20;
					
				aiState=0;
				aiCountDown=0;
				animDelay=1;
				
				targetX=x;
				targetY=y;
				
				// The drill starts sunk 14 pixels with a 2-pixel-high box. State 1 grows it 2
				// pixels per tick, so after 7 ticks h is 16 and y is back at targetY.
				y=y+14;
				h-=14;
				
				break;
				
			case mJUMPER:
				w=9;
				h=16;
				xOffset=57;
				yOffset=0;
				
				targetY=y;
				targetX=x;
				
				// Parked at y 160 until the player comes within 64 pixels. It then jumps up to
				// targetY.
				y=160;
				
				aiState=0;
				
				break;
			
			case mKEY:
				w=16;
				h=16;
				xOffset=48;
				yOffset=0;
				aiState=0;
				break;
				
				
			
			case mSPIKEBALL:
				w=20;
				h=20;
				xOffset=0;
				yOffset=64;
				// startY is the height the ball must pass before it checks for ground. The ball
				// itself is placed 24 pixels above its tile.
				startY=y+8;
				y=y-24;
				aiState=0;
				
				resetX=x;
				resetY=y;
				
				xSpeed=0;
				ySpeed=0;
				
				
				// Subtypes 1 and -1 are invisible spawners. Their reset position goes back to tile
				// coordinates because it is passed to myCanvas.monsterAdd in the same order as
				// init's parameters.
				if (subType==-1 || subType==1) {
					visible=false;
					resetX=pX;
					resetY=pY;
				}

				// Subtypes 2 and -2 skip the trigger and start falling at once.
				if (subType==-2 || subType==2) {
					aiState=2;

				}
				
				break;
			
				
			case mRAZER:
				w=20;
				h=10;
				xOffset=40;
				yOffset=64;
				
				y=y+6;
				
				targetY=y>>4;
				targetX=x>>4;
				
				// Scans left along the floor while the tile is empty and the one below is solid,
				// so the blade stays on the ledge. A floor over columns 3 to 8 seen from column 5
				// gives startX=2*16+16=48.
				while (targetX > 0) {
					if (!ourWorld.isSolid(targetX,targetY) && ourWorld.isSolid(targetX,targetY+1)) {
						targetX--;
					} else {
						break;
					}
				}
				
				startX=(targetX<<4)+(16);

				targetX=x>>4;				
				while (targetX < Chizel.chTileWidth) {
					if (!ourWorld.isSolid(targetX,targetY) && ourWorld.isSolid(targetX,targetY+1)) {
						targetX++;
					} else {
						break;
					}
				}
				
				// On the same floor the right scan stops at column 9, giving targetX=9*16-20=124
				// so the 20-pixel blade ends at the edge.
				targetX=(targetX<<4)-(20);
								
				// The sign of subType sets the first direction, and state 1 starts it moving
				// immediately.
				if (subType<0) {
					xSpeed=-4;
				} else {
					xSpeed=4;
				}
				
				aiState=1;
				
				break;
			
			
			case mBUZZER:
				w=16;
				h=16;
				
				xSpeed=0;
				ySpeed=0;
				
				
				yOffset=0;
				startX=x;
				startY=y;
				aiState=0;
				
				
				aiCountDown=16;
				animIncrease=0;
				animDelay=1;
				
				// subType%10 chooses the facing, and targetX or targetY is set to the neighbouring
				// tile that the wall scans below test. Subtypes of 10 and above keep a facing but
				// never move in update.
				switch(subType%10) {
					case 0:
						//left
						xOffset=0;
						yIncrease=32;
						targetX=(x>>4)-1;
						break;

					case 1:
						//right
						xOffset=16;
						yIncrease=32;
						targetX=(x>>4)+1;
						break;
						
					case 2:
						//up
						xOffset=48;
						yIncrease=16;
						targetY=(y>>4)-1;
						
						break;
						
					case 3:
						//down
						xOffset=32;
						yIncrease=16;
						targetY=(y>>4)+1;
						
						break;
						
				}
				xSpeed=0;
				ySpeed=0;
					
				// For subtypes below 2 the buzzer slides vertically along the wall in column
				// targetX. The scan stops where its own tile becomes solid or the wall ends.
				if (subType<2) {
					//Horizontal
					
					startY=y>>4;
					while (startY>0) {
						if (!ourWorld.isSolid(x>>4,startY) && ourWorld.isSolid(targetX,startY)) {
							startY--;
						} else {
							break;
						}
					}
					

					startY=(startY<<4)+(16);
					
					targetY=y>>4;
					while (targetY < Chizel.chTileHeight) {
						if (!ourWorld.isSolid(x>>4,targetY) && ourWorld.isSolid(targetX,targetY)) {
							targetY++;
						} else {
							break;
						}
					}

					targetY=(targetY<<4)-(16); 				
					
					
					// When the two bounds are equal there is no room to slide, so both speeds stay
					// 0.
					if (startY!=targetY) {
						xSpeed=0;
						if (y==startY) {
							ySpeed=3;
						} else {
							ySpeed=-3;
						}	
					}
					
				} else {
					// Same scan sideways along the wall in row targetY; any subtype of 2 or more,
					// including those of 10 and above, goes through this branch.
					startX=x>>4;
					while (startX>0) {
						
						if (!ourWorld.isSolid(startX,y>>4) && ourWorld.isSolid(startX,targetY)){
							startX--;
						} else {
							break;
						}
					}
					

					startX=(startX<<4)+(16);
					targetX=x>>4;
					while (targetX < Chizel.chTileWidth) {
						if (!ourWorld.isSolid(targetX,y>>4) && ourWorld.isSolid(targetX,targetY)) {
							targetX++;
						} else {
							break;
						}
					}
					
					targetX=(targetX<<4)-(16); 				
			
					if (startX!=targetX) {
						ySpeed=0;
						if (x==startX) {
							xSpeed=3;
						} else {
							xSpeed=-3;
						}		
					}
				}
					
				
				// When a solid tile sits next to the buzzer in its facing direction, it is pushed
				// 11 pixels toward that wall. The x>=16 and y>=16 checks keep the probed tile from
				// being negative.
				switch(subType%10) {
					case 0:
						if (x>=16 && ourWorld.isSolid((x-16)>>4,y>>4)) {
							x-=11;	
						}
						break;
			
					case 1:
						if (ourWorld.isSolid((x+16)>>4,y>>4)) {
							x+=11;	
						}

						break;
					
					case 2:
						if (y>=16 && ourWorld.isSolid(x>>4,(y-16)>>4)) {
							y-=11;	
						}
						break;
						
					case 3:
						if (ourWorld.isSolid(x>>4,(y+16)>>4)) {
							y+=11;	
						}
				
						break;
				}
				
				break;
				
			case mELECTRO:
				if (subType==0) {
					w=16;
					h=16;
					// The starting frame and the first walking time are random, so groups of these
					// do not move in step.
					xOffset=Globals.getRandom(4)*16;
					yOffset=48;
					
					animDelay=1;
					aiState=0;
					aiCountDown=Globals.getRandom(16);
				}
				
				if (subType==1) {
					// Sparks are spawned by update with pixel positions, so pX and pY are used
					// without shifting. After aiCountDown 2 they die three ticks later.
					x=pX;
					y=pY;
					w=16;
					h=8;	
					xOffset=0;
					yOffset=36;
					aiState=10;
					aiCountDown=2;
					
				}

				if (subType==2) {
					x=pX;
					y=pY;
					w=16;
					h=8;	
					xOffset=16;
					yOffset=36;
					aiState=10;
					aiCountDown=2;
					
				}


				break;
				
			case mTWISTTUR:
				w=16;
				h=16;

				xOffset=48;
				yOffset=80;
				
				
				// The starting rotation phase comes from the tile column, so neighbouring turrets
				// fire in different directions.
				aiState=pX%4;
				aiCountDown=0;
				break;
				
			default:
		}
		
		
		if (isDangerous) {
			canTriggerPlayer=true;
		}
	}
		
	/**
	 * Runs one tick for this object. Player-facing effects (death, score, position) are written
	 * straight into ourPlayer; sounds and removal are only flagged. Some branches return early
	 * after setting died.
	 */
	public void update(Player ourPlayer, Chizel ourWorld) {
		int countDown=0;
		// Overlap test with insets on both boxes. For a monster at x=100 with w=16, a player
		// counts when player.x+10>=102 and player.x<112, and the vertical test works the same way
		// with the player's 16-pixel height.
		boolean hitPlayer=(!ourPlayer.Died && !ourPlayer.onBalloon && ourPlayer.x+10>=x+2 && ourPlayer.x<x+w-4 && ourPlayer.y+16>=y+2 && ourPlayer.y+2<y+h-4);		

		switch(myType) {
			case mELEVATOR:
				// Moves along both axes, although one speed was left at 0 by init. Each time a
				// bound is passed the position is clamped and the speed reversed.
				if (aiState==0) {
					y+=ySpeed;	
					if (y<startY) {
						y=startY;
						ySpeed=3;
					} else if (y>targetY) {
						y=targetY;
						ySpeed=-3;
					}
					
					x+=xSpeed;	
					if (x<startX) {
						x=startX;
						xSpeed=3;
					} else if (x>targetX) {
						x=targetX;
						xSpeed=-3;
					}
										
				}

				// Called after the move so that a standing player is placed on the platform's new
				// position.
				blockPlayer(ourPlayer,ourWorld);
				break;
			
			case mGEM:
				// Waits 8 ticks, then steps xOffset by 8 (0 to 32). When it would pass 32 it
				// resets and waits again.
				if (aiState==0) {
					if (aiCountDown>0) {
						aiCountDown--;
					} else {
						aiState=1;
					}					
				} else {
					if (animDelay>0) {
						animDelay--;	
					} else {
						xOffset+=8;
						if (xOffset>32) {
							xOffset=0;
							aiState=0;
							aiCountDown=8;
						}
					}
				}
				
				
				
				// yIncrease works as a one-tick delay here, so the gem moves one pixel every
				// second tick and turns at startY and targetY.
				if (yIncrease>0) {
					yIncrease--;
				} else {
					y+=ySpeed;
					if (y==startY) {
						ySpeed=1;
					} else if (y==targetY) {
						ySpeed=-1;
					}												
					yIncrease=1;
				}				
					
				
				
				// Collecting adds 10 points and one coin and marks the gem for removal.
				if (hitPlayer) {
					ourPlayer.score+=10;
					ourPlayer.coinCollected++;
					doHitSound=true;
					died=true;

					myCanvas.fxAdd(ourPlayer.x, ourPlayer.y, FX.fPLUME, 1);
				}
				break;
			
			case mWALKER:
			

				// Stomp test: the player is not moving up, overlaps horizontally, and has feet
				// inside the monster's box. The inner test requires the feet to be below the top
				// edge.
				if (ySpeed>=0 && !ourPlayer.Died && !ourPlayer.onBalloon && ourPlayer.ySpeed>=0 && ourPlayer.x<x+w-2 && ourPlayer.x+16>x &&  ourPlayer.y<y  && ourPlayer.y+16<y+h) { 
					if (ourPlayer.y+16>y) {
						died=true;
						// Clearing hitPlayer stops the contact test below from also killing the
						// player in the same tick.
						hitPlayer=false;
						doExplodeSound=true;
						ourPlayer.y=y-16;
						ourPlayer.ySpeed=-2;
						ourPlayer.score+=100;
						myCanvas.fxAdd(ourPlayer.x, ourPlayer.y, FX.fPLUME, 0);
						myCanvas.fxAdd(x, y, FX.fSMOKE, 0);
					}					
				}

				
				if (hitPlayer ) {
					ourPlayer.die();				
				}

				
				
				if (animDelay>0) {
					animDelay--;
				} else {
					animDelay=2;
					if (xOffset==0) {
						xOffset=12;
					} else {
						xOffset=0;
					}
				}				
				
				switch(aiState) {
					case 0:
						// Wakes once the player is within 290 pixels on either side, and starts
						// walking toward the player at 2 pixels per tick whatever the init speed.
						if ((ourPlayer.x<x && ourPlayer.x>x-290)||(ourPlayer.x>x && ourPlayer.x<x+290)) {
							aiState=1;
		
							if (ourPlayer.x<x) {
								xSpeed=-2;
							} else {
								xSpeed=2;
							}
						}
						break;
					
					case 1:
						//walking mode
						
						if (ySpeed<8) {
							ySpeed++;
						}
						
						// Gravity caps at 8 per tick. Falling below y 160 removes the walker
						// before any other step.
						y+=ySpeed;
						if (y>160) {
							died=true;
							return;
						}
						
						onGround=false;
						// Probes the tile under the walker's centre bottom. With y=90 and h=12 the
						// probe row is 102>>4=6; if that row is solid, y snaps to 96-12=84.
						targetX=(x+6)>>4;
						targetY=(y+12)>>4;
	
	
						if (ourWorld.isSolid(targetX,targetY)) {
							y=(targetY<<4)-(h);
							ySpeed=0;
							onGround=true;
						}

						x+=xSpeed;
						
						// Probes the leading edge: x when going left, x+12 when going right. A
						// wall or the map edge pushes the walker back to the tile boundary and
						// reverses it.
						if (xSpeed<0) {
							targetX=x>>4;
							targetY=(y+8)>>4;
							if (targetX<0 || ourWorld.isSolid(targetX,targetY)) {
								x=(targetX<<4)+16;
								xSpeed=-xSpeed;
							}
							// For subtype 1, if the next tile down is empty while on the ground it
							// turns back and rests. The rest state counts 8 down to 0 and then
							// takes one more tick before walking again.
							if (subType==1 && onGround && targetX>0 && !ourWorld.isSolid(targetX,targetY+1)) {
								x=(targetX<<4)+16;
								xSpeed=-xSpeed;
								aiState=2;
								aiCountDown=8;
							}

						} else {
							targetX=(x+12)>>4;
							targetY=(y+8)>>4;
							if (targetX>=Chizel.chTileWidth || ourWorld.isSolid(targetX,targetY)) {
								x=(targetX<<4)-12;
								xSpeed=-xSpeed;
							}
							if (subType==1 && onGround && targetX<Chizel.chTileWidth && !ourWorld.isSolid(targetX,targetY+1)) {
								x=(targetX<<4)-12;
								xSpeed=-xSpeed;
								aiState=2;
								aiCountDown=8;
							}
						}
						break;
					
					case 2:
						//rest for a second
						if (aiCountDown>0) {
							aiCountDown--;
						} else {
							aiState=1;
						}
						break;
					

						
				}
				break;
				
			case mBIGROCK:
				// Falls a fixed 8 pixels per tick. startY and targetY are both multiples of 16
				// minus 48, so the rock lands exactly on targetY.
				if (aiState==0) {
					y+=8;
					
					if (y>=targetY) {
						y=targetY;
						ySpeed=0;
						aiState=1;
						aiCountDown=8;
						
						resetX=x;
						resetY=y;
						myCanvas.fxAdd(x-8, y+32, FX.fSMOKE, -1);
						myCanvas.fxAdd(x+40, y+32, FX.fSMOKE, 1);
						doFallSound=true;
						// While the rock sits on the floor, the 3x3 tiles it covers are made
						// solid. targetX is still the rock's x from init.
						ourWorld.put(targetX>>4, targetY>>4, 3, 3, Chizel.cBLOCKEDSOLID);
					}
					
					if (hitPlayer) {
						ourPlayer.die();
					}
					
				} else if (aiState==1) {
					// Shakes around its landing x with a random offset for 8 ticks. It then clears
					// the floor tiles and starts rising.
					x=(resetX)+Globals.getRandom(4)-2;
					
					if (aiCountDown>0) {
						aiCountDown--;
					} else {
						aiState=2;
						x=resetX;
						ourWorld.put(targetX>>4, targetY>>4, 3, 3, Chizel.cEMPTY);
					}
				} else if (aiState==2) {
					// Rises 4 per tick back to startY, blocks the tiles there for 9 ticks, then
					// clears them and falls again. The player is hurt only in state 0.
					y-=4;

					if (y<=startY) {
						y=startY;
						aiCountDown=8;
						aiState=3;
						ourWorld.put(startX>>4, startY>>4, 3, 3, Chizel.cBLOCKEDSOLID);
					}
				
					
				}  else if (aiState==3) {
					if (aiCountDown>0) {
						aiCountDown--;
					} else {
						ourWorld.put(startX>>4, startY>>4, 3, 3, Chizel.cEMPTY);
						aiState=0;
					}
					
					
				}
				
				break;
			
			
			case mSHOOTFACE:
				// First shot after 33 ticks, then one every 25. The arrow starts on the side the
				// face looks toward.
				if (aiCountDown>0) {
					aiCountDown--;
				} else {
					aiCountDown=24;
					
					
					if (xSpeed>0) {
						myCanvas.bulletAdd(Bullets.OWNER_MONSTER, Bullets.bARROW, x+5,y+10, xSpeed);
					} else {
						myCanvas.bulletAdd(Bullets.OWNER_MONSTER, Bullets.bARROW, x-11,y+10, xSpeed);
					}
					
					
				}
				break;
			
			
			case mPLANT:
				switch(aiState) {
					case 0:
						// Grows out once the player is within 100 pixels.
						if ((ourPlayer.x<x && ourPlayer.x>x-100)||(ourPlayer.x>x && ourPlayer.x<x+100)) {
							aiState=5;
						}

						break;
						
					case 1:
						// Bite animation: every second tick yOffset steps 0, 16, 32 (raising
						// doShoot), 16, 0. Each return to 0 uses one of the two bites, and then
						// the plant waits 8 ticks.
						if (animDelay>0) {
							animDelay--;
						} else {
							animDelay=1;
							yOffset+=yOffsetAdd;
							if (yOffset==32) {
								yOffsetAdd=-16;
								doShoot=true;
							}
							if (yOffset==0) {
								yOffsetAdd=16;
								aiCountDown--;
								if (aiCountDown==0) {
									aiState=2;
									aiCountDown=8;
								}
							}
						}
						break;
					
					case 2:
						if (aiCountDown>0) {
							aiCountDown--;
						} else {
							aiState=3;
						}
						break;
					
				
					// Shrinks 4 pixels per tick from w 24 to 0, hides for 16 ticks, then regrows
					// in state 5 even if the player has left.
					case 3:
						x+=4;
						w-=4;
						if (w==0) {
							aiState=4;
							aiCountDown=16;
						}
						
						break;
						
					case 4:
						if (aiCountDown>0) {
							aiCountDown--;
						} else {
							aiState=5;
						}
						break;
						
					case 5:
						x-=4;
						w+=4;
						if (w==24) {
							aiState=1;
							aiCountDown=2;
							yOffsetAdd=16;
						}
						
						break;
				}
				
				
				// While hidden (state 4) touching the plant is harmless.
				if (hitPlayer && aiState!=4) {
					ourPlayer.die();				
				}
				
				
				break;
			
			
			case mSNAIL:
				// Stomping a snail does not remove it. It becomes a bomb (state 4) with a 16-tick
				// fuse.
				if (aiState<4 && !ourPlayer.Died && !ourPlayer.onBalloon && ourPlayer.ySpeed>=0 && ourPlayer.x<x+w-2 && ourPlayer.x+16>x &&  ourPlayer.y<y  && ourPlayer.y+16<y+h) { 
					if (ourPlayer.y+16>y) {
						hitPlayer=false;
						doExplodeSound=true;
						ourPlayer.y=y-16;
						ourPlayer.ySpeed=-2;
						ourPlayer.score+=100;
						myCanvas.fxAdd(ourPlayer.x, ourPlayer.y, FX.fPLUME, 0);
						aiState=4;
						xOffset=48;
						ySpeed=2;
						aiCountDown=16;
					}					
				}

				
				// Once it is a bomb (aiState 4) plain contact no longer kills.
				if (hitPlayer && aiState<4) {
					ourPlayer.die();				
				}

				
				
				switch(aiState) {
					case 0:
				
						if ((ourPlayer.x<x && ourPlayer.x>x-290)||(ourPlayer.x>x && ourPlayer.x<x+290)) {
							aiState=1;
						}
						break;
						
					// After the wait it hops toward the player with ySpeed -4. yOffset is picked
					// by the direction.
					case 1:
						if (aiCountDown>0) {
							aiCountDown--;
						} else {
							aiState=2;
							ySpeed=-4;
							animDelay=2;
							xOffset=16;

							if (ourPlayer.x<x) {
								xSpeed=-2;
								yOffset=44;
							} else {
								xSpeed=2;
								yOffset=60;
							}

							doMoveSound=true;
						}						
						break;
				
					case 2:
						// One hop tick: fall, land on the tile under x+6, y+14 (then state 3 for 8
						// ticks), bounce off walls, and add xSpeed a second time so it travels 4
						// pixels per tick.
						y+=ySpeed;
						if (y>160) {
							died=true;
							return;
						}
					
						onGround=false;
						targetX=(x+6)>>4;
						targetY=(y+14)>>4;
					
						if (ourWorld.isSolid(targetX,targetY)) {
							y=(targetY<<4)-(h);
							ySpeed=0;
							onGround=true;
							xOffset=32;
							aiState=3;
							aiCountDown=8;
						}
						
						x+=xSpeed;
						if (xSpeed<0) {
							targetX=(x)>>4;
							targetY=(y+8)>>4;
							if (targetX<0 || ourWorld.isSolid(targetX,targetY)) {
								x=(targetX<<4)+16;
								xSpeed=-xSpeed;
							}
						} else {
							targetX=(x+16)>>4;
							targetY=(y+8)>>4;
							if (targetX>=Chizel.chTileWidth || ourWorld.isSolid(targetX,targetY)) {
								x=(targetX<<4)-16;
								xSpeed=-xSpeed;
							}
						}						
						x+=xSpeed;
						
						
						
						
						// Gravity is applied after the move and capped at 4.
						if (ySpeed<4) {
							ySpeed++;
						}			
						
						break;
					
					case 3:
						if (aiCountDown>0) {
							aiCountDown--;
						} else {
							aiState=1;							
							aiCountDown=16;
							xOffset=0;
						}
						break;
					
					case 4:
						// The bomb keeps falling onto the ground while its fuse runs. At zero it
						// spawns an explosion bullet with OWNER_ANYONE and is removed.
						y+=ySpeed;
						if (y>160) {
							died=true;
							return;
						}
					
						onGround=false;
						targetX=(x+6)>>4;
						targetY=(y+14)>>4;
						if (ourWorld.isSolid(targetX,targetY)) {
							y=(targetY<<4)-(h);
							ySpeed=0;
							onGround=true;
						}
						if (aiCountDown>0) {
							aiCountDown--;
						} else {
							doExplodeSound=true;
							died=true;
							myCanvas.bulletAdd(Bullets.OWNER_ANYONE, Bullets.bEXPLOSION, x,y,0);
							myCanvas.fxAdd(x, y, FX.fSMOKE, 0);
						}
						
						// Blinks over the last 8 fuse ticks: hidden at counts 7, 6, 3 and 2, when
						// aiCountDown%4 is 2 or 3.
						if (aiCountDown<=8 && (aiCountDown%4)>=2) {
							visible=false;	
						} else {
							visible=true;
						}
						
						
						break;
				
				}
				break;

			
			case mBEE:
				
				// A stomp scores 200 and sends the bee to state 4, where it falls out of the
				// level.
				if (aiState<4 && !ourPlayer.Died && !ourPlayer.onBalloon && ourPlayer.ySpeed>=0 && ourPlayer.x<x+w-2 && ourPlayer.x+16>x &&  ourPlayer.y<y  && ourPlayer.y+16<y+h) { 
					if (ourPlayer.y+16>y) {
						hitPlayer=false;
						doExplodeSound=true;
						ourPlayer.y=y-16;
						ourPlayer.ySpeed=-2;
						ourPlayer.score+=200;
						myCanvas.fxAdd(ourPlayer.x, ourPlayer.y, FX.fPLUME, 2);
						myCanvas.fxAdd(x, y, FX.fSMOKE, 0);
						xOffset=32;
						aiState=4;
						ySpeed=2;
					}					
				}
				
				// Contact kills only in states 0 and 1; the falling state 4 is harmless.
				if (hitPlayer && aiState<3) {
					ourPlayer.die();				
				}
				
				
				switch(aiState) {
					case 0:
						// Waking flies left by default from init, and turns to +4 if the player is
						// to the right.
						if ((ourPlayer.x<x && ourPlayer.x>x-290)||(ourPlayer.x>x && ourPlayer.x<x+290)) {
							aiState=1;
						
							if (ourPlayer.x>x) {
								xSpeed=4;
							}
							
						}						
						break;
					
					case 1:
						
						x+=xSpeed;

						
						// Removed once it leaves the window from worldOffset-16 to worldOffset+300
						// in the direction it flies.
						if (x<ourWorld.worldOffset-16 && xSpeed<0 || x>ourWorld.worldOffset+300 && xSpeed>0) {
							died=true;
						}
						
						// Wobble: ySpeed climbs and falls between -2 and 2 one step per tick.
						y+=ySpeed;
						ySpeed+=yIncrease;
						if (ySpeed>1) yIncrease=-1;
						if (ySpeed<-1) yIncrease=1;

						if (animDelay>0) {
							animDelay--;
						} else {
							if (xOffset==0) {
								xOffset=16;
							} else {
								xOffset=0;
							}
						}
						
						
						if (fireDelay>0) {
							fireDelay--;
						}
						
						// Drops an arrow straight down when the player is below and between 38
						// pixels left and 42 right of the bee, then waits 16 ticks.
						if (fireDelay==0 && ourPlayer.y>y+16) {
							if (ourPlayer.x>x-38 && ourPlayer.x<x+42) {
								myCanvas.bulletAdd(Bullets.OWNER_MONSTER, Bullets.bARROW, x, y,0);
								
								
								
								doShoot=true;
								fireDelay=16;
							}
							
						} 
						break;
						
					case 4:
						
						if (ySpeed<6) {
							ySpeed++;
						}
						
						y+=ySpeed;
						if (y>160) {
							died=true;
						}
						break;
					
				}
				
				break;
			
			
			case mDROPBLOCK:
				// Called first so hasPlayer reflects this tick's contact before the state machine
				// reads it.
				blockPlayer(ourPlayer,ourWorld);
				
				switch(aiState) {
					case 0:
						// Subtype 0 starts falling after being stood on for two ticks. Subtype 1
						// also shakes around targetX while ridden.
						if (hasPlayer) {
							if (aiCountDown>0) {
								aiCountDown--;
							} else {
								aiState=1;
							}
							if (subType==1) {
								x=targetX + Globals.getRandom(4)-2;
							}
						}
			
						break;
			
					case 1:
						// Accelerates to 8 per tick and is removed below y 160.
						y+=ySpeed;
						if (ySpeed<8) {
							ySpeed++;
						}
						
						if (y>160) {
							died=true;
						}
						
						break;
					
					case 2:
						//Standby
					
						if ((ourPlayer.x<x && ourPlayer.x>x-64)||(ourPlayer.x>x && ourPlayer.x<x+64)) {
							aiState=3;
							doMoveSound=true;
						}												
						break;

					case 3:
						// Eases upward: the speed is half the remaining distance, capped at 8.
						// From y 180 to targetY 96 it moves 8 per tick; at y 100 it moves 2,
						// reaches 98, then stops once within one pixel.
						ySpeed=-((y-targetY)>>1);
						if (ySpeed<-8) {
							ySpeed=-8;
						}
						
						y+=ySpeed;
						
						// After reaching the top it pauses two more ticks, then drops through
						// state 1.
						if (y<=targetY+1) {
							aiCountDown=2;
							aiState=4;
						}
						
						break;
				
					case 4:
						if (aiCountDown>0) {
							aiCountDown--;
						} else {
							aiState=1;
						}
						
						
						break;
				}
				
				
				break;
			
			
			case mJUMPER:
				// Dangerous in every state, including while parked out of sight.
				if (hitPlayer) {
					ourPlayer.die();				
				}
				
				
				switch(aiState) {
					case 0:
				
						if ((ourPlayer.x<x && ourPlayer.x>x-64)||(ourPlayer.x>x && ourPlayer.x<x+64)) {
							aiState=1;
							doMoveSound=true;
						}
						break;
						
					case 1:
						// Same eased rise as the drop block. At the top it switches frame and
						// falls until below y 160, waits 8 ticks, and jumps again.
						ySpeed=-((y-targetY)>>1);
						if (ySpeed<-8) {
							ySpeed=-8;
						}
						
						y+=ySpeed;
						
						if (y<=targetY+1) {
							aiState=2;
							yOffset=16;
						}
						
						break;

					case 2:
						y+=ySpeed;
						if (ySpeed<8) {
							ySpeed++;
						}
						
						if (y>160) {
							aiState=3;
							aiCountDown=8;
	
							
						}
						break;
					
					case 3:
						if (aiCountDown>0) {
							aiCountDown--;
						} else {
							aiState=1;
							
							yOffset=0;
							
							doMoveSound=true;
						}
						break;
							
				
				}
				
				
				
				break;
			
			
			

				
			case mSANDDRILL:
				if (hitPlayer) {
					ourPlayer.die();				
				}

				switch(aiState) {
					case 0:
						// Emerges when the player comes within 64 pixels; the drill stays harmful
						// before and after that.
						if ((ourPlayer.x<x && ourPlayer.x>x-64)||(ourPlayer.x>x && ourPlayer.x<x+64)) {
							aiState=1;
							doMoveSound=true;
						}
						break;
						
					case 1:
						// Jitters one pixel around its home x while rising out of the ground, and
						// afterwards.
						x=targetX + Globals.getRandom(2)-1;
						h+=2;
						y-=2;
						
						if (h>=16) {
							h=16;
							y=targetY;
							aiState=2;
						}
						break;
					case 2:
						x=targetX + Globals.getRandom(2)-1;
						break;
				}
				
				// Alternates xOffset between 16 and 32 every second tick in every state.
				if (animDelay>0) {
					animDelay--;
				} else {
					animDelay=1;
					if (xOffset==16) {
						xOffset=32;
					} else {
						xOffset=16;
					}
					
				}				
				
				
				break;
			
			
			
			case mKEY:
				// Only hands the key to the player and flags removal; there is no score.
				if (hitPlayer) {
					ourPlayer.hasKey=true;
					died=true;
					doHitSound=true;
				}
				break;
			
			case mSPIKEBALL:
				if (hitPlayer) {
					ourPlayer.die();				
				}
				
				switch(aiState) {
					case 0:
						// Triggers only on the side matching the sign of subType, within 112
						// pixels.
						if ((ourPlayer.x<x && ourPlayer.x>x-112 && subType<0)||(ourPlayer.x>x && ourPlayer.x<x+112 && subType>0)) {
							
							if (subType==-1 || subType==1) {
								aiState=1;
							} else {
								aiState=2;
							}
												
							aiCountDown=0;
							
							ySpeed=0;
						}						
						break;
					
					case 1:
						// A spawner adds a falling ball of subtype 3 or -3 every 33 ticks while it
						// is within worldOffset-48 to worldOffset+300. The sign of the new subtype
						// keeps the spawner's direction.
						if (aiCountDown>0) {
							aiCountDown--;
							
						} else {
							aiCountDown=32;
							
							if (x > ourWorld.worldOffset-48 && x < ourWorld.worldOffset+300) {
								if (subType==-1) {
									myCanvas.monsterAdd(mSPIKEBALL, resetX, resetY, SpriteSet, -3);
								} else {
									myCanvas.monsterAdd(mSPIKEBALL, resetX,resetY, SpriteSet, 3);
								}
							}
						} 
						break;
						
					case 2:
						if (ySpeed<6) {
							ySpeed++;
						}
						
						y+=ySpeed;
						
						// Ground is only checked once the ball has fallen past startY. On first
						// contact it starts rolling in its subtype's direction with a small
						// bounce.
						if (y>startY) {
							targetX=(x+10)>>4;
							targetY=(y+20)>>4;
							if (ourWorld.isSolid(targetX,targetY)) {
								y=(targetY<<4)-20;
								if (subType>0) {
									xSpeed=4;
								} else {
									xSpeed=-4;
								}
								ySpeed=-4;
								aiState=3;
								animDelay=0;
								
								doMoveSound=true;
							}
						}
						break;
						
					// Rolling: gravity capped at 6, landing on the tile under the ball's centre,
					// and reversing at walls probed at x+18 or x-4. doMoveSound is raised on hard
					// landings and bounces.
					case 3:
						onGround=false;
						if (ySpeed<6) {
							ySpeed++;
						}
						
						y+=ySpeed;
						targetX=(x+10)>>4;
						targetY=(y+20)>>4;
						if (ourWorld.isSolid(targetX,targetY)) {
							y=(targetY<<4)-20;
							if (ySpeed>1) {
								doMoveSound=true;
							}
							onGround=true;
							ySpeed=0;
						}
						
						// The frame toggles every second tick and leaves alternating dust on the
						// ground.
						if (animDelay>0) {
							animDelay--;
						} else {
							animDelay=1;
							if (xOffset==0) {
								xOffset=20;
							} else {
								xOffset=0;
							}
							
							if (onGround) {
								if (xOffset==0) {
									myCanvas.fxAdd(x, y+8, FX.fSMOKE, 0);
								} else {
									myCanvas.fxAdd(x, y+8, FX.fSMOKESMALL, 0);
								}
							}
						}
						
						x+=xSpeed;
						if (xSpeed>0) {
							targetX=(x+18)>>4;
							targetY=(y+18)>>4;
							if (ourWorld.isSolid(targetX,targetY)) {
								x=(targetX<<4)-20;
								xSpeed=-4;
								doMoveSound=true;
							}
						} else {
							targetX=(x-4)>>4;
							targetY=(y+18)>>4;
							if (ourWorld.isSolid(targetX,targetY)) {
								x=(targetX<<4)+16;
								xSpeed=4;
								doMoveSound=true;
							}
						}
						
						// Removed when it falls below y 160 or rolls outside x 0 to 1920.
						if (y>160 || x<0 || x>1920) {
							died=true;
						}
						break;
				}
				
				
				break;
			
			case mRAZER:
				if (hitPlayer) {
					ourPlayer.die();				
				}
				
				switch(aiState) {
						
					// Moves to an end of the floor, clamps there, reverses, and waits 8 ticks
					// before moving again.
					case 1:
						x+=xSpeed;
						if (xSpeed<0 && x<=startX) {
							x=startX;
							xSpeed=-xSpeed;
							aiState=2;
							aiCountDown=8;
						} else if (xSpeed>0 && x>=targetX) {
							x=targetX;
							xSpeed=-xSpeed;
							aiState=2;
							aiCountDown=8;
						}
						
						
						break;
					
					case 2:
						if (aiCountDown>0) {
							aiCountDown--;
						} else {
							aiState=1;
							doMoveSound=true;
						}
						break;
				
				}
				
				
				// Toggles yOffset between 64 and 74 every second tick.
				if (animDelay>0) {
					animDelay--;
				} else {
					animDelay=1;
					if (yOffset==64) {
						yOffset=74;
					} else {
						yOffset=64;
					}
					
				}
				
				break;
			
			case mGUN: 
				switch(aiState) {
					// The fixed gun drops a bomb every 17 ticks. After two bombs it rests for 33
					// ticks, and its frame goes back to xOffset 40 and yOffset 0 after 8 of them.
					case 0:
						if (fireDelay>0) {
							fireDelay--;
						} else {
							myCanvas.bulletAdd(Bullets.OWNER_MONSTER, Bullets.bBOMB, x, y, 0);
							doShoot=true;
							xOffset=40;
							yOffset=8;
							fireDelay=16;
							aiCountDown--;
							if (aiCountDown==0) {
								aiState=1;
								aiCountDown=32;
							}
						}
						break;
						
					case 1:
						if (aiCountDown<25) {
							xOffset=40;
							yOffset=0;
						}
						
						if (aiCountDown>0) {
							aiCountDown--;
						} else {
							aiState=0;
							aiCountDown=2;
						}
						break;
						
					// The walking gun moves back and forth, with gravity pulling it down to its
					// floor height startY.
					case 10:
						if (animDelay>0) {
							animDelay--;
						} else {
							animDelay=2;
							if (xOffset==0) xOffset=17;
							else xOffset=0;
						}
						
						
						// Gravity capped at 4; startY acts as the floor.
						y+=ySpeed;
						if (ySpeed<4) {
							ySpeed++;
						}
	
						if (y>=startY) {
							y=startY;
							ySpeed=0;
						}
						
						
						x+=xSpeed;
						if (xSpeed<0) {
							targetX=(x)>>4;
							targetY=(y+8)>>4;
							if (targetX<0 || ourWorld.isSolid(targetX,targetY)) {
								x=(targetX<<4)+16;
								xSpeed=-xSpeed;
							}
							
							//Turn around at the edge of a ledge
							if (targetX>0 && !ourWorld.isSolid(targetX,targetY+1)) {
								x=(targetX<<4)+16;
								xSpeed=-xSpeed;
							}

						} else {
							targetX=(x+15)>>4;
							targetY=(y+8)>>4;
							if (targetX>=Chizel.chTileWidth || ourWorld.isSolid(targetX,targetY)) {
								x=(targetX<<4)-12;
								xSpeed=-xSpeed;
							}
							
							//Turn around at the edge of a ledge
							if (targetX<Chizel.chTileWidth && !ourWorld.isSolid(targetX,targetY+1)) {
								x=(targetX<<4)-17;
								xSpeed=-xSpeed;
							}
						}
						
						// When fireDelay runs out it hops (ySpeed -2) and starts its firing
						// animation.
						if (fireDelay>0) {
							fireDelay--;
						} else {
							aiState=11;
							animDelay=1;
							ySpeed=-2;
							xOffset=17;
							
						}
						
						break;
						
					// xOffset rises 17 to 34 to 51, one step every second tick; at 51 it fires.
					case 11:

						y+=ySpeed;
						if (ySpeed<4) {
							ySpeed++;
						}
	
						if (y>=startY) {
							y=startY;
							ySpeed=0;
						}
						
						
						if (animDelay>0) {
							animDelay--;
						} else {
							animDelay=1;
							xOffset+=17;
							if (xOffset==51) {
								
								countDown=3;
								// The predecrement loop runs with countDown 2, 1 and 0, so three
								// bouncers are added at one spot.
								while (--countDown>=0) {
									myCanvas.bulletAdd(Bullets.OWNER_MONSTER, Bullets.bBOUNCER, x+3,y,0);
								}
								
								doShoot=true;
								
								aiState=12;
							}
						}
						break;
					
					// The frame winds back by 17 per tick. At 0 it reloads fireDelay to 48 and
					// walks again.
					case 12:
						
						

						y+=ySpeed;
						if (ySpeed<4) {
							ySpeed++;
						}
	
						if (y>=startY) {
							y=startY;
							ySpeed=0;
						}
						
						if (animDelay>0) {
							animDelay--;
						} else {
							xOffset-=17;
							if (xOffset==0) {
								fireDelay=48;
								aiState=10;
							}
						}
						
						break;
				}
				
				
				// The fixed gun is a platform. The walking gun can be stomped instead: each stomp
				// costs one energy and bounces the player.
				if (subType==0) {
					blockPlayer(ourPlayer,ourWorld);
				} else {
					// A stomp also pushes the next shot at least 16 ticks away, so the gun cannot
					// fire right under the player.
					if (ySpeed>=0 && !ourPlayer.Died && !ourPlayer.onBalloon && ourPlayer.ySpeed>=0 && ourPlayer.x<x+w-2 && ourPlayer.x+16>x &&  ourPlayer.y<y  && ourPlayer.y+16<y+h && ourPlayer.y+16>y) { 
						energy--;
						if (energy<=0) {
							died=true;
							doExplodeSound=true;
							ourPlayer.score+=100;
							myCanvas.fxAdd(ourPlayer.x, ourPlayer.y, FX.fPLUME, 0);
							myCanvas.fxAdd(x, y, FX.fSMOKE, 0);
						}
						ourPlayer.y=y-16;
						ourPlayer.ySpeed=-4;
						ourPlayer.doJumpSound=true;
						if (fireDelay<16) {
							fireDelay=16;
						}
					} else if (hitPlayer) {
						ourPlayer.die();				
					}
				}

				break;	
			
	
			case mJETPACK:
				// Subtype 0 turns to face the player every tick. myDirection later picks the side
				// its shots come from.
				if (subType==0) {
					if (ourPlayer.x<x) {
						yOffset=44;
						myDirection=-1;
					} else {
						yOffset=60;
						myDirection=1;
					}
				}

				
				
				// Stomping gives 200 points. Subtype 0 falls with a bounce of -8; subtype 1 falls
				// animating with a stronger -11 bounce.
				if (!ourPlayer.Died && !ourPlayer.onBalloon && ourPlayer.ySpeed>=0 && ourPlayer.x<x+w-2 && ourPlayer.x+16>x &&  ourPlayer.y<y  && ourPlayer.y+16<y+h) { 
					if (ourPlayer.y+16>y) {
						hitPlayer=false;
						doExplodeSound=true;
						ourPlayer.y=y-16;
						ourPlayer.score+=200;
						myCanvas.fxAdd(ourPlayer.x, ourPlayer.y, FX.fPLUME, 2);
						myCanvas.fxAdd(x, y, FX.fSMOKE, 0);
						
						if (subType==0) {
							aiState=4;
							
							ourPlayer.ySpeed=-8;
						} else {
							aiState=11;
							
							ourPlayer.ySpeed=-11;							
						}
						
						ySpeed=2;
					}					
				}

				
				if (hitPlayer ) {
					ourPlayer.die();				
				}				
								
				
				switch(aiState) {
					case 0:
						// The parked jetpack wakes once the player is within 140 pixels.
						if ((ourPlayer.x<x && ourPlayer.x>x-140)||(ourPlayer.x>x && ourPlayer.x<x+140)) {
							aiState=1;
							
						}
						break;
					
					case 1:
						// Unlike the drop block, the pull toward targetY is added to the speed
						// each tick, capped at 8 upward. Hovering starts once y is above
						// targetY+1.
						ySpeed-=((y-targetY)>>1);
						if (ySpeed<-8) {
							ySpeed=-8;
						}
						
						y+=ySpeed;
						
						if (y<targetY+1) {
							yIncrease=1;
							aiState=2;							
							ySpeed=0;							
						}
						break;
					case 2:
						// Hovers with ySpeed swinging between -2 and 2.
						y+=ySpeed;
						ySpeed+=yIncrease;
						
						if (ySpeed>1) yIncrease=-1;
						if (ySpeed<-1) yIncrease=1;
						
						
						// Fires every 25 ticks, from its left side when facing left and its right
						// side otherwise.
						if (fireDelay>0) {
							fireDelay--;
						} else {
							fireDelay=24;
							doShoot=true;
							if (myDirection<0) {
								myCanvas.bulletAdd(Bullets.OWNER_MONSTER, Bullets.bBOLB, x-6,y+2,0);
							} else {
								myCanvas.bulletAdd(Bullets.OWNER_MONSTER, Bullets.bBOLB, x+16,y+2,2);
							}
						}
						
						break;
					
					
					// Falls with gravity capped at 6 and is removed below y 160.
					case 4:
						if (ySpeed<6) {
							ySpeed++;
						}
						
						y+=ySpeed;
						if (y>160) {
							died=true;
						}						
						break;
		
					// xOffset moves back and forth 0, 20, 40, one step every third tick, while
					// ySpeed swings between -2 and 2.
					case 10:
						if (animDelay>0) {
							animDelay--;
						} else {
							
							animDelay=2;
							xOffset+=animIncrease;
							
							if (xOffset==40) {
								animIncrease=-20;
							} else if (xOffset==0) {
								animIncrease=20;
							}
						}
						
						ySpeed+=yIncrease;
						if (ySpeed>=2) {
							yIncrease=-1;
						} else if (ySpeed<=-2) {
							yIncrease=1;
						}
						
	
						y+=ySpeed;

						break;

						
					// Same fall as state 4, with the frame animation still running.
					case 11:
						if (ySpeed<6) {
							ySpeed++;
						}
						
						y+=ySpeed;
						if (y>160) {
							died=true;
						}		
						
						if (animDelay>0) {
							animDelay--;
						} else {
							animDelay=2;
							xOffset+=animIncrease;
							
							if (xOffset==40) {
								animIncrease=-20;
							} else if (xOffset==0) {
								animIncrease=20;
							}
						}
						
						break;
				
				
				}
				
				
				break;
			
			
			case mBALLOON:
				switch(aiState) {
					// While bobbing, the balloon is grabbed when the player is in a box from x-8
					// to x+14 and y to y+18.
					case 0:
						ySpeed+=yIncrease;
						
						if (ySpeed>1) yIncrease=-1;
						if (ySpeed<-1) yIncrease=1;
						
						y+=ySpeed;
						if (!ourPlayer.Died && ourPlayer.x>=x-8 && ourPlayer.x<x+14 && ourPlayer.y>=y && ourPlayer.y<y+18) {
							aiState=1;
							xIncrease=0;
							ySpeed=2;
							
							if (subType==0) {
								ourPlayer.score+=10;
							} else {
								ourPlayer.score+=100;
							}
							doHitSound=true;
						}
						
						
						// Once the player rides any balloon, every balloon still in state 0 pops.
						if (ourPlayer.onBalloon) {
							died=true;
							myCanvas.fxAdd(x, y, FX.fSMOKE, 0);
						}
						
						
						break;
					// Rises, speeding up to 4 pixels per tick, and stops moving above y -48. The
					// player is pinned 15 pixels below it each tick.
					case 1:
						if (ySpeed>-4) {
							ySpeed--;
						}
						
						if (y>-48) {
							y+=ySpeed;
						}
						
						ourPlayer.onBalloon=true;
						ourPlayer.y=y+15;
						ourPlayer.x=x;
						
						break;				
					
				}
				
				
				break;
			
			case mSPIKE:
				// Every subtype kills on contact, including the stationary and patrolling ones.
				if (hitPlayer) {
					ourPlayer.die();				
				}
				
				switch(aiState) {
					case 0:
						if ((ourPlayer.x<x && ourPlayer.x>x-290)||(ourPlayer.x>x && ourPlayer.x<x+290)) {
							aiState=1;
						}
						break;
						
					// Subtype 0 hops toward the player with ySpeed -6, stepping x twice per tick
					// like the snail. It lands on the tile under x+6, y+9.
					case 1:
						if (aiCountDown>0) {
							aiCountDown--;
						} else {
							aiState=2;
							ySpeed=-6;
							animDelay=2;
							
							if (ourPlayer.x<x) {
								xSpeed=-2;
							} else {
								xSpeed=2;
							}
							
							doMoveSound=true;
						}
						break;
						
					case 2:
						y+=ySpeed;
						if (y>160) {
							died=true;
							return;
						}
					
						onGround=false;
						targetX=(x+6)>>4;
						targetY=(y+9)>>4;
						if (ourWorld.isSolid(targetX,targetY)) {
							y=(targetY<<4)-9;
							ySpeed=0;
							onGround=true;
							aiState=3;
							aiCountDown=8;
						}
						
						x+=xSpeed;
						if (xSpeed<0) {
							targetX=(x)>>4;
							targetY=(y+8)>>4;
							if (targetX<0 || ourWorld.isSolid(targetX,targetY)) {
								x=(targetX<<4)+16;
								xSpeed=-xSpeed;
							}
						} else {
							targetX=(x+16)>>4;
							targetY=(y+8)>>4;
							if (targetX>=Chizel.chTileWidth || ourWorld.isSolid(targetX,targetY)) {
								x=(targetX<<4)-16;
								xSpeed=-xSpeed;
							}
						}
						x+=xSpeed;
						
						if (ySpeed<4) {
							ySpeed++;
						}
						break;
						
					case 3:
						if (aiCountDown>0) {
							aiCountDown--;
						} else {
							aiState=1;
							aiCountDown=16;
						}
						break;
					
					// Same clamp-and-reverse patrol as the elevator, on whichever axis init gave a
					// speed.
					case 15:
						y+=ySpeed;
						if (y<startY) {
							y=startY;
							ySpeed=3;
						} else if (y>targetY) {
							y=targetY;
							ySpeed=-3;
						}
						
						x+=xSpeed;	
						if (x<startX) {
							x=startX;
							xSpeed=3;
						} else if (x>targetX) {
							x=targetX;
							xSpeed=-3;
						}

						
						
						
						break;
				
				}
				
				// States 10 and above are the subtypes 1 to 3; their xOffset toggles between 60
				// and 80 every third tick.
				if (aiState>9) {
					if (animDelay>0) {
						animDelay--;
					} else {
						animDelay=2;
						if (xOffset==60) {
							xOffset=80;
						} else {
							xOffset=60;
						}
					}
				}
				
				break;
				
			case mTWISTTUR:
				
				// Every 17 ticks it rotates to the next of four phases. xOffset becomes phase*16
				// and two bolbs are fired with the pair of values that phase uses.
				if (aiCountDown>0) {
					aiCountDown--;
				} else {
					aiState++;
					
					if (aiState>3) {
						aiState=0;
					}
					
					xOffset=aiState<<4;
	
					aiCountDown=16;
					doShoot=true;
					
					switch(aiState) {
						case 0:
							myCanvas.bulletAdd(Bullets.OWNER_MONSTER, Bullets.bBOLB, x-6,y+11,4);
							myCanvas.bulletAdd(Bullets.OWNER_MONSTER, Bullets.bBOLB, x+11,y,6);
							break;
						case 1:
							myCanvas.bulletAdd(Bullets.OWNER_MONSTER, Bullets.bBOLB, x,y+6,0);
							myCanvas.bulletAdd(Bullets.OWNER_MONSTER, Bullets.bBOLB, x+14,y+6,2);
							break;
						case 2:
							myCanvas.bulletAdd(Bullets.OWNER_MONSTER, Bullets.bBOLB, x,y-3,5);
							myCanvas.bulletAdd(Bullets.OWNER_MONSTER, Bullets.bBOLB, x+11,y+11,7);
							break;
						case 3:
							myCanvas.bulletAdd(Bullets.OWNER_MONSTER, Bullets.bBOLB, x+6,y,1);
							myCanvas.bulletAdd(Bullets.OWNER_MONSTER, Bullets.bBOLB, x+6,y+11,3);
							break;
					}
					
				}
	
				break;
				
			case mBUZZER:
			
				// Switches between off (0) and on (1) every 17 ticks, raising doShoot when it
				// turns on.
				if (aiCountDown>0) {
					aiCountDown--;
				} else {
					aiCountDown=16;
					aiState=1-aiState;
					
					if (aiState==1) {
						doShoot=true;
					}
					
				}
				
				// Subtypes 10 and above stay where init put them.
				if (subType<10) {
					if (subType<2) {
						//Horizontal
						y+=ySpeed;
						if (y<startY) {
							y=startY;
							ySpeed=3;
						} else if (y>targetY) {
							y=targetY;
							ySpeed=-3;
						}
						
					} else {
						//Vertical
						x+=xSpeed;	
						if (x<startX) {
							x=startX;
							xSpeed=3;
						} else if (x>targetX) {
							x=targetX;
							xSpeed=-3;
						}
						
					}

				}
				
				// animIncrease cycles 0, 16, 32, 48, one step every third tick.
				if (animDelay>0) {
					animDelay--;
				} else {
					animDelay=2;
					animIncrease+=16;
					
					if (animIncrease>48) {
						animIncrease=0;
					}
				}

				
				
				// Only the 0 and 2 facings have a beam test here. For the other facings contact
				// does not kill.
				switch(subType%10) {
					case 0:
						//left
						targetX=(x+11)>>4;
						// The beam runs in tiles from the buzzer until a solid tile or the map
						// edge. With x=40 and empty tiles 3 and 4 but a solid tile 5, targetX ends
						// at (5+1)*16=96.
						while (!ourWorld.isSolid(targetX,(y+8)>>4) && targetX<Chizel.chTileWidth) {
							targetX++;
						}
						targetX++;
						targetX=(targetX<<4);
						
						if (!ourPlayer.Died && !ourPlayer.onBalloon) {
							// The player is tested at the current position and at the position
							// after this tick's speed. Only the on state (aiState 1) kills.
							if (ourPlayer.x+10>=x && ourPlayer.x+2<targetX-2 && ourPlayer.y+14>y && ourPlayer.y+4<y+h-2) {
								hitPlayer=true;
							}
							
							if (ourPlayer.x+ourPlayer.xSpeed+10>x && ourPlayer.x+2+ourPlayer.xSpeed<targetX-2 && ourPlayer.y+4+ourPlayer.ySpeed>y && ourPlayer.y+ourPlayer.ySpeed<y+h-2) {
								hitPlayer=true;
							}
							
							if (hitPlayer && aiState==1) {
								ourPlayer.die();
							}
						}
						
						break;
						
					case 2:
						//up
						targetY=(y+11)>>4;
						// Same beam along the vertical axis, ending one tile past the first solid
						// tile.
						while (!ourWorld.isSolid((x+8)>>4,targetY) && targetY<Chizel.chTileHeight) {
							targetY++;
						}

						targetY++;
						targetY=(targetY<<4);
						
						
						if (!ourPlayer.Died && !ourPlayer.onBalloon) {
							if (ourPlayer.x+10>=x && ourPlayer.x+2<x+w-2 && ourPlayer.y+14>y && ourPlayer.y+4<targetY-2) {
								hitPlayer=true;
							}
							
							if (ourPlayer.x+ourPlayer.xSpeed+10>x && ourPlayer.x+2+ourPlayer.xSpeed<x+w-2 && ourPlayer.y+4+ourPlayer.ySpeed>y && ourPlayer.y+ourPlayer.ySpeed<targetY-2) {
								hitPlayer=true;
							}
							
							if (hitPlayer  && aiState==1) {
								ourPlayer.die();
							}
						}
						
						break;
												
				}
			
				
				
				break;
				
			case mELECTRO:

				// Only the walking electro (subtype 0) can be stomped, and only before its hop and
				// while not rising.
				if (subType==0) {
					if (aiState<3 && ySpeed>=0) {
						if (!ourPlayer.Died && !ourPlayer.onBalloon && ourPlayer.ySpeed>=0 && ourPlayer.x<x+w-2 && ourPlayer.x+16>x &&  ourPlayer.y<y  && ourPlayer.y+16<y+h) { 
							if (ourPlayer.y+16>y) {
								died=true;
								hitPlayer=false;
								doExplodeSound=true;
								ourPlayer.y=y-16;
								ourPlayer.ySpeed=-2;
								ourPlayer.score+=100;
								myCanvas.fxAdd(ourPlayer.x, ourPlayer.y, FX.fPLUME, 0);
								myCanvas.fxAdd(x, y, FX.fSMOKE, 0);
							}
						}
					}
					
					
					
					//oscillate!
					if (aiState==1) {
						// While walking, the frame steps by 16 in the direction of xSpeed and
						// wraps within 0 to 48.
						if (animDelay>0) {
							animDelay--;
						} else {
							animDelay=2;
							
							if (xSpeed<0) {
								xOffset-=16;	
							}
							
							if (xSpeed>0) {
								xOffset+=16;	
							}
							
							if (xOffset<0) {
								xOffset=48;
							}
							
							if (xOffset>48) {
								xOffset=0;
							}
						}
						
					}
					
					
					
				} 
				
				
				// Any remaining contact kills, which covers the sparks as well.
				if (hitPlayer) {
					ourPlayer.die();				
				}

				switch(aiState) {
					case 0:
						if ((ourPlayer.x<x && ourPlayer.x>x-290)||(ourPlayer.x>x && ourPlayer.x<x+290)) {
							aiState=1;
		
							if (ourPlayer.x<x) {
								xSpeed=-2;
							} else {
								xSpeed=2;
							}
		
						}	
						break;

					case 1:
						//Moving down!
						if (ySpeed<8) {
							ySpeed++;
						}
						// Gravity capped at 8 per tick; the electro is removed below y 160.
						y+=ySpeed;
						
						if (y>160) {
							died=true;							
							return;
						}
					
						onGround=false;
						targetX=(x+6)>>4;
						targetY=(y+16)>>4;

						if (ourWorld.isSolid(targetX,targetY)) {
							y=(targetY<<4)-(h);
							ySpeed=0;
							onGround=true;
						}
						
						
						x+=xSpeed;
						
						if (xSpeed<0) {
							targetX=x>>4;
							targetY=(y+8)>>4;
							if (targetX<0 || ourWorld.isSolid(targetX,targetY)) {
								x=(targetX<<4)+16;
								xSpeed=-xSpeed;
							}
							
							// Turns back at ledge edges as well as at walls.
							if (onGround && targetX>0 && !ourWorld.isSolid(targetX,targetY+1)) {
								x=(targetX<<4)+16;
								xSpeed=-xSpeed;
							}
							
						} else {
							targetX=(x+12)>>4;
							targetY=(y+8)>>4;
							if (targetX>=Chizel.chTileWidth || ourWorld.isSolid(targetX,targetY)) {
								x=(targetX<<4)-12;
								xSpeed=-xSpeed;
							}
							
							if (onGround && targetX<Chizel.chTileWidth && !ourWorld.isSolid(targetX,targetY+1)) {
								x=(targetX<<4)-12;
								xSpeed=-xSpeed;
							}
							
						}						
						
						// Walks until the countdown expires (random at first, 32 later). It then
						// pins its x in targetX and starts the charge animation.
						if (aiCountDown>0) {
							aiCountDown--;
						} else {
							aiState=2;
							yOffset=64;
							xOffset=0;
							animDelay=2;
							targetX=x;
						}
						
						break;
					
					case 2:
						// Shakes around targetX while xOffset advances 16 every fifth tick. Past
						// 48 it hops with ySpeed -4.
						x=targetX + Globals.getRandom(2)-1;
						
						if (animDelay>0) {
							animDelay--;
						} else {
							animDelay=4;
							xOffset+=16;
							
							if (xOffset>48) {
								aiState=3;
								ySpeed=-4;
								xOffset=48;
							}							
							
						}
						
						
						break;
					
					case 3:
						y+=ySpeed;
						if (ySpeed<4) {
							ySpeed++;
						}
						
						onGround=false;
						targetX=(x+6)>>4;
						targetY=(y+16)>>4;
						// On landing it spawns a spark 16 pixels to each side, using subtypes 1
						// and 2 and sprite set 5. It then waits 3 ticks before walking again.
						if (ourWorld.isSolid(targetX,targetY)) {
							y=(targetY<<4)-16;
							ySpeed=0;
							onGround=true;
							yOffset=48;
							xOffset=0;
							aiState=4;
							aiCountDown=2;
							
							myCanvas.monsterAdd(mELECTRO, x-16, y+4, 5, 1);
							myCanvas.monsterAdd(mELECTRO, x+16, y+4, 5, 2);
							doShoot=true;
						}
						
						
						break;
						
					case 4:
						if (aiCountDown>0) {
							aiCountDown--;
						} else {
							aiCountDown=32;
							aiState=1;
						}
						break;
						
					// Sparks count down and then flag themselves for removal.
					case 10:
						if (aiCountDown>0) {
							aiCountDown--;
						} else {
							died=true;
						}
						break;
						
				}
				
				
				
				break;
				
		}
	}
	

	
	//Let the player stand and ride on top
	public final void blockPlayer(Player ourPlayer, Chizel ourWorld) {
		// The player must be alive, not on a balloon, and overlap horizontally: player.x+8 must be
		// past x and player.x below x+w. Otherwise the rider link is dropped.
		if (ourPlayer.Died || ourPlayer.onBalloon || ourPlayer.x+8<=x || ourPlayer.x>=x+w) {
			hasPlayer=false;
			return;
		}
				
		// Catches a player who is falling or still, with feet across the top edge either now or
		// after this tick's ySpeed. This keeps fast falls from passing through the platform.
		if (ourPlayer.ySpeed>=0 && ((ourPlayer.y+16>(y) && ourPlayer.y<(y)) || (ourPlayer.y+ourPlayer.ySpeed+16>(y) && ourPlayer.y+ourPlayer.ySpeed<(y)))) {
			ourPlayer.y=y-16;
			// When the platform moves down the player takes its speed, so the rider follows it
			// instead of floating above it.
			if (ySpeed>0) {
				ourPlayer.ySpeed=ySpeed;
			} else {
				ourPlayer.ySpeed=0;
			}
			
			// On first contact the offset from the platform's x is stored. After that the player's
			// own xSpeed moves that offset, and the player is placed relative to the platform, so
			// the ride carries them.
			if (!hasPlayer) {
				hasPlayer=true;
				xIncrease=ourPlayer.x-x;
			} else {
				xIncrease+=ourPlayer.xSpeed;
				ourPlayer.x=x+xIncrease;
			}
			
		
			// Pushes the player out of any solid tile at the edge the platform is moving toward.
			// For example player.x=70 gives (84)>>4=5; if that tile is solid the player moves to
			// 64, and the check repeats at 78>>4=4.
			if (xSpeed>0) {			
				int checkX=(ourPlayer.x+14)>>4;
				int checkY=((ourPlayer.y+8)>>4);
				
				while (checkX>0 && ourWorld.isSolid(checkX,checkY)) {
					ourPlayer.x=(checkX<<4)-16;
					checkX=(ourPlayer.x+14)>>4;
				}
			} else {
				// When the platform is not moving right, the left edge at x+2 is tested and the
				// player is pushed right to the next tile boundary.
				int checkX=(ourPlayer.x+2)>>4;
				int checkY=((ourPlayer.y+8)>>4);
				
				while (checkX<Chizel.chTileWidth && ourWorld.isSolid(checkX,checkY)) {
					ourPlayer.x=(checkX<<4)+16;
					checkX=(ourPlayer.x+2)>>4;
				}
				
				
			}			
			
			ourPlayer.setOnGround();
			ourPlayer.onElevator=true;
		} else {
			hasPlayer=false;
		}
	}
	
	/**
	 * Looks up the tile value left of the object's tile and accepts values that are nonzero and
	 * below 3.
	 */
	public final boolean tileOnLeft(Chizel ourWorld) {
		int tileX=x>>4;
		int tileY=y>>4;
		return (ourWorld.getTile(tileX-1,tileY)!=0 && ourWorld.getTile(tileX-1,tileY)<3);		
	}
	
	/**
	 * Same test for the tile to the right.
	 */
	public final boolean tileOnRight(Chizel ourWorld) {
		int tileX=x>>4;
		int tileY=y>>4;
		return (ourWorld.getTile(tileX+1,tileY)!=0 && ourWorld.getTile(tileX+1,tileY)<3);		
	}
	
	/**
	 * Same test for the tile above.
	 */
	public final boolean tileOnUp(Chizel ourWorld) {
		int tileX=x>>4;
		int tileY=y>>4;
		return (ourWorld.getTile(tileX,tileY-1)!=0 && ourWorld.getTile(tileX,tileY-1)<3);		
	}
	
	/**
	 * Same test for the tile below.
	 */
	public final boolean tileOnDown(Chizel ourWorld) {
		int tileX=x>>4;
		int tileY=y>>4;
		return (ourWorld.getTile(tileX,tileY+1)!=0 && ourWorld.getTile(tileX,tileY+1)<3);		
	}
}
