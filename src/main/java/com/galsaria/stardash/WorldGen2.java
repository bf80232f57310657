package com.galsaria.stardash;

/**
 * Levels for worlds 30 and up: the layout of WorldGen with the later monsters, drawn from sprite
 * set 7.
 */
public class WorldGen2 extends WorldGen {

	@Override
	void ground(int x, int g) {
		int s=SET_LATE;
		int r=rnd(5);
		if (group<4) {
			if (r==0) {
				// sub-type sign is its first direction: toward a player coming from the left
				add(Monster.mRAZER, x, g-1, s, -1);
			} else if (r==1) {
				add(Monster.mTWISTTUR, x, g-1, s, 0);
			} else if (r==2) {
				// bobs in row g-3: harmless to walk under, deadly to jump into
				add(Monster.mJETPACK, x, g-3, s, 1);
			} else {
				add(Monster.mELECTRO, x, g-1, s, 0);
			}
		} else {
			if (r==0) {
				// a beam gate hanging from a ledge high above the path; sub-type 12 faces up and
				// stays put, the beam reaches down to the ground every other 17 updates
				chizel.cube(x-1, g-5, 3, 1);
				add(Monster.mBUZZER, x, g-4, s, 12);
			} else if (r==1) {
				// waits above until the player comes within 112 px from the left, then rolls at him
				add(Monster.mSPIKEBALL, x, g-3, s, -3);
			} else if (r==2) {
				add(Monster.mJETPACK, x, g-3, s, 0);
			} else if (r==3) {
				add(Monster.mRAZER, x, g-1, s, -1);
			} else {
				add(Monster.mELECTRO, x, g-1, s, 0);
			}
		}
	}

	@Override
	void pit(int x, int w, int g) {
	}
}
