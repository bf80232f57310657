/*
 * A reusable visual effect whose update is meant to be called once per tick. init resets every
 * field and sets size, sprite offsets and speeds from the type and subtype, and clears the deleted
 * flag that a fresh instance starts with. Each update call advances the animation, moves the
 * effect and sets died once it has finished. Notify effects ignore the frame timer and instead
 * fade in, hold and fade out through aiState.
 */
package com.galsaria.stardash;

public class FX {

	public static final int fPLUME=1;
	public static final int fSMOKE=2;
	public static final int fSMOKESMALL=3;
	public static final int fNOTIFY=4;

	public int tx, ty;
	public float resize;
	boolean deleted=true, bounces;
	public boolean visible, died;
	public int spriteSet;
	public int SubType;
	int firstPass;
	public int fType;
	public int x, y, w, h, aOffset, animFrame, animSpeed, animDelay, animFrameA, xSpeed, ySpeed, rotation, alpha;
	public int xSpeedInc, ySpeedInc;
	public int aiState, aiCountDown;
	

	public FX() {
	}

	/**
	 * Calling init again fully reuses the object. A subtype missing from the switches keeps
	 * whatever w, animFrame and aOffset the object held before; the notify subtypes also keep h
	 * that way, and they differ only in aOffset.
	 */
	public void init(int x, int y, int type, int subType) {
		this.deleted=false;
		this.firstPass=1;
		this.spriteSet=3;
		this.x=x;
		this.y=y;
		this.fType=type;
		this.SubType=subType;
		this.ySpeed=0;
		this.xSpeed=0;
		this.animSpeed=2;
		this.animFrameA=0;
		this.alpha=255;
		this.rotation=0;
		this.visible=true;
		this.resize=1f;
		this.bounces=false;
		
		switch (this.fType) {
			case fPLUME:
					this.h=5;
					switch (this.SubType) {
					case 0:
						this.w=11;
						this.animFrame=0;
						this.aOffset=0;
						break;
					case 1:
						this.w=7;
						this.animFrame=0;
						this.aOffset=0;
						break;
					case 2:
						this.w=11;
						this.animFrame=11;
						this.aOffset=0;
						break;
					}
					// The plume is lifted by its height and centred on a 16-pixel cell: for w=11,
					// x moves right by 8-5=3, and for w=7 it moves right by 8-3=5.
					this.y-=this.h;
					this.x+=(8-(this.w>>1));
					this.ySpeed=-1;
					this.animSpeed=18;																		
				break;

			case fNOTIFY:
				switch (this.SubType) {
				case 0:
					this.w=90;
					this.h=24;
					this.animFrame=0;
					this.aOffset=31;
					break;
				case 1:
					this.w=90;
					this.h=24;
					this.animFrame=0;
					this.aOffset=55;
					break;
				case 2:
					this.w=90;
					this.h=24;
					this.animFrame=0;
					this.aOffset=79;
					break;
				}
				this.animSpeed=99;
				this.alpha=0;
				this.aiState=0;
				this.firstPass=2;
				break;
				
			case fSMOKE:
					this.w=16;
					this.h=15;
					this.animFrame=0;
					this.animFrameA=16;
					this.aOffset=5;
					this.animSpeed=2;
					// Smoke drifts 2 pixels per tick toward the sign of SubType; a SubType of zero
					// keeps it still.
					if (this.SubType < 0) this.xSpeed=-2;
					else
						if (this.SubType > 0) this.xSpeed=2;
					
					
				break;

			case fSMOKESMALL:
					this.w=8;
					this.h=8;
					this.aOffset=20;
					switch (this.SubType) {
					case 0:
						this.animFrame=0;
						break;
					case 1:
						this.animFrame=24;
						break;
					}
					this.animFrameA=8;
					this.animSpeed=1;
				break;
				
		}
		// The first frame change comes animSpeed ticks after init.
		this.animDelay=this.animSpeed;
		this.died=false;
	}

	/**
	 * Always returns true; the end of an effect shows only in died. Smoke steps through frames 16,
	 * 32, 48 and 64 and dies at 64, after 8 ticks. Small smoke subtype 0 dies at frame 24, and
	 * subtype 1, starting at frame 24, dies at 48; both take 3 ticks. Every other type dies on its
	 * first advance, so a plume lasts 18 ticks.
	 */
	public boolean update () {
		this.animDelay--;

		if (this.animDelay==0) {
			this.animDelay=this.animSpeed;
			this.animFrame+=this.animFrameA;
			switch (this.fType) {
			case fSMOKE:
				if (this.animFrame > 48) this.died=true;
				break;
			case fSMOKESMALL:
				if ((this.SubType == 0) && (this.animFrame > 16)) this.died=true;
				if ((this.SubType == 1) && (this.animFrame > 40)) this.died=true;
				break;
			default:
				this.died=true;
				break;
			}
		}

		if (this.fType == fNOTIFY) {
			// Resetting animDelay on every tick keeps the countdown from ever reaching zero, so
			// the default branch never kills a notify effect; only the fade below ends it.
			this.animDelay=999;
			switch (this.aiState) {
			case 0:
				// Fading in by 32 per tick reaches 256 on the eighth tick and is clamped to 255.
				// The hold then lasts 25 ticks: 24 decrements and one more tick to switch state.
				// Fading out falls below zero after 8 steps (255-256=-1).
				this.alpha+=32;
				if (this.alpha > 255) {
					this.alpha=255;
					this.aiCountDown=24;
					this.aiState=1;
				}
				break;
			case 1:
				if (this.aiCountDown > 0) this.aiCountDown--;
				else this.aiState=2;
				break;
			case 2:
				this.alpha-=32;
				if (this.alpha < 0) {
					this.alpha=0;
					this.died=true;
				}
				break;
			}
		}
		
		this.x+=this.xSpeed;
		this.y+=this.ySpeed;

		return true;
	}
}
