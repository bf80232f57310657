package com.galsaria.stardash;

/**
 * Builds the level for a world number below 30 (WorldGen2 reuses the layout for 30 and up). The
 * same world always gives the same level, because every choice comes from the seeded table.
 *
 * Player.update allows a rise of 30 px and carries a full-speed jump about 72 px before it lands
 * at the same height, so the layout keeps to steps of one tile, gaps of 2 or 3 tiles, a run of
 * at least 4 flat tiles after each obstacle (more after a drop, which carries further) and no
 * tile over the path lower than the elevator's ledge.
 *
 * The level is laid out left to right, then mirrored when flipped. Monsters are only planned
 * while laying out and added at the end, because several of them scan the finished map in init.
 */
public class WorldGen {

	/**
	 * Sprite sets: shoot faces and drop blocks in the world's tile sheet, gems, key, balloon and
	 * elevators in m01, monsters below 30 in m02, later in m03.
	 */
	public static final int SET_TILES=1;
	public static final int SET_ITEMS=5;
	public static final int SET_EARLY=6;
	public static final int SET_LATE=7;

	static final int PIT=10;
	static final int W=Chizel.chTileWidth;

	// tile after mirroring, indexed by tile
	static final int[] MIRROR={0,1,2,3,6,5,4,11,10,9,8,7,14,13,12,17,16,15,18,23,22,21,20,19,24,25,26,27,28};

	Chizel chizel;
	int group;
	boolean temple;
	/** Surface row (the first solid row) per column, PIT where there is no ground. */
	int[] top=new int[W];
	/** Planned monsters: type, tile x, tile y, sprite set and sub-type. */
	int[] plan=new int[5*200];
	int planned;

	public void loadWorldMap(int world, Chizel chizel, PlayerProfile profile, boolean flipped) {
		this.chizel=chizel;
		this.group=world/10;
		this.temple=(world%10==0);
		planned=0;
		Globals.fillRandomTable(0x2F1B+world*7919, 0x51D3^(world*104729), 0x1A2B3C+world*31);

		layout();

		if (flipped) {
			mirror();
		}

		for (int i=0; i<planned*5; i+=5) {
			myCanvas.monsterAdd(plan[i], plan[i+1], plan[i+2], plan[i+3], plan[i+4]);
		}

		int sx=flipped ? W-3 : 2;
		chizel.setPlayer(sx, top[sx]-1);
		chizel.levelTime=60+group*8+(temple ? 7 : 0); // at most 99: the status bar shows two digits
	}

	/** Returns 0..n-1. */
	final int rnd(int n) {
		return Globals.getRandomSeeded(n);
	}

	final void add(int type, int x, int y, int set, int sub) {
		if (planned*5<plan.length) {
			plan[planned*5]=type;
			plan[planned*5+1]=x;
			plan[planned*5+2]=y;
			plan[planned*5+3]=set;
			plan[planned*5+4]=sub;
			planned++;
		}
	}

	final void flat(int x, int w, int g) {
		for (int i=x; i<x+w && i<W; i++) {
			top[i]=g;
		}
	}

	final void gems(int x, int n, int row, int step) {
		for (int i=0; i<n && x+i*step<W; i++) {
			add(Monster.mGEM, x+i*step, row, SET_ITEMS, 0);
		}
	}

	/** Every feature starts at x on flat ground of row g (6..8) and ends with a flat run. */
	void layout() {
		int end=temple ? 104 : 100;
		int g=8;
		int x=8;
		int monsters=0;
		int maxMonsters=4+group+(temple ? 3 : 0);
		boolean key=temple;
		boolean bonus=false;

		flat(0, x, g);
		gems(4, 2, g-1, 2);

		while (x<end) {
			int r=rnd(12);
			if (!key && x>=50) {
				flat(x, 5, g);
				add(Monster.mKEY, x+2, g-2, SET_ITEMS, 0);
				x+=5;
				key=true;
			} else if (!bonus && x>=30 && x<end-16 && r<2) {
				// elevator up to a ledge of gems in row 3 (the elevator tops out at y 32, above
				// it), with room after it for the fall back down
				flat(x, 16, g);
				add(Monster.mELEVATOR, x+1, g-1, SET_ITEMS, 0);
				chizel.cube(x+3, 3, 5, 1);
				gems(x+3, 5, 2, 1);
				gems(x+10, 2, g-1, 2);
				x+=16;
				bonus=true;
			} else if (x>=14 && monsters<maxMonsters && r<6) {
				flat(x, 7, g);
				ground(x+3, g);
				x+=7;
				monsters++;
			} else if (r<8) {
				int w=2+((group>0 || temple) && rnd(3)==0 ? 1 : 0);
				int g2=(g<8 && rnd(2)==0) ? g+1 : g;
				flat(x, w, PIT);
				pit(x, w, g);
				// a longer run after a drop, since the jump carries further
				int n=(g2>g ? 5 : 4)+rnd(2);
				g=g2;
				x+=w;
				flat(x, n, g);
				if (rnd(2)==0) {
					gems(x+1, 2, g-2, 1);
				}
				x+=n;
			} else if (r<9) {
				int n=(g==8 || (g==7 && rnd(2)==0)) ? 4 : 7;
				g+=(n==4) ? -1 : 1;
				flat(x, n, g);
				if (n==4 && group==2) {
					// against the foot of the step, shooting back along the way up to it
					add(Monster.mSHOOTFACE, x-1, g, SET_TILES, 0);
				}
				gems(x+1, 3, g-1, 1);
				x+=n;
			} else if (r<10) {
				int n=1+(group>0 ? rnd(2) : 0);
				flat(x, n+5, g);
				chizel.put(x, g-1, n, 1, Chizel.cSPIKES);
				gems(x+n+2, 2, g-1, 1);
				x+=n+5;
			} else if (r<11) {
				// stepping stone: a ledge of 2 between two gaps of 2, with a run-up before it
				flat(x, 2, g);
				flat(x+2, 6, PIT);
				if (group==1) {
					// two blocks instead, each falling soon after the player lands on it
					add(Monster.mDROPBLOCK, x+4, g, SET_TILES, 0);
					add(Monster.mDROPBLOCK, x+5, g, SET_TILES, 0);
				} else {
					chizel.cube(x+4, g, 2, 1);
				}
				x+=8;
				flat(x, 4, g);
				x+=4;
			} else {
				int n=4+rnd(3);
				flat(x, n, g);
				gems(x+1, n-2, rnd(2)==0 ? g-1 : g-2, 1);
				x+=n;
			}
		}

		// end zone: flat to the edge, the balloon on it unless this is a temple
		flat(x, W-x, g);
		if (!temple) {
			add(Monster.mBALLOON, x+5, g-1, SET_ITEMS, 0);
		} else {
			gems(x+1, 3, g-1, 2);
		}

		int a=0;
		for (int i=1; i<=W; i++) {
			if (i==W || top[i]!=top[a]) {
				if (top[a]!=PIT) {
					if (temple) {
						chizel.ncube(a, top[a], i-a, Chizel.chTileHeight-top[a]);
					} else {
						chizel.cube(a, top[a], i-a, Chizel.chTileHeight-top[a]);
					}
				}
				a=i;
			}
		}
	}

	/** A monster of the group on flat ground at column x; columns x-3..x+3 are flat at row g. */
	void ground(int x, int g) {
		int r=rnd(4);
		int s=SET_EARLY;
		if (group==0) {
			if (r==0) {
				add(Monster.mPLANT, x, g-1, s, 0);
			} else if (r==1) {
				add(Monster.mSNAIL, x, g-1, s, 0);
			} else {
				add(Monster.mWALKER, x, g-1, s, r-2);
			}
		} else if (group==1) {
			if (r==0) {
				// flies in row 1, out of reach; only its arrows hurt
				add(Monster.mBEE, x, 1, s, 0);
			} else if (r==1) {
				add(Monster.mGUN, x, g-1, s, 0);
			} else if (r==2) {
				add(Monster.mSNAIL, x, g-1, s, 0);
			} else {
				add(Monster.mWALKER, x, g-1, s, 1);
			}
		} else {
			r=rnd(5);
			if (r==0) {
				add(Monster.mSANDDRILL, x, g-1, s, 0);
			} else if (r==1) {
				add(Monster.mSPIKE, x, g-1, s, 1);
			} else if (r==2) {
				add(Monster.mGUN, x, g-1, s, 1);
			} else if (r==3) {
				// a crusher 3 tiles wide dropping from row 0 onto the path, closed only while down
				add(Monster.mBIGROCK, x-1, 0, s, 0);
			} else {
				add(Monster.mSNAIL, x, g-1, s, 0);
			}
		}
	}

	/** A monster for the pit of columns x..x+w-1 whose near lip is row g. */
	void pit(int x, int w, int g) {
		if (group==1 && rnd(2)==0) {
			add(Monster.mJUMPER, x+(w>>1), g-1, SET_EARLY, 0);
		} else if (group==2 && w==3) {
			// a block as wide as the pit, rising level with the lip as the player comes near
			add(Monster.mDROPBLOCK, x, g, SET_TILES, 1);
		}
	}

	/** Tiles a planned monster covers, so mirroring keeps it over the same ground. */
	int wide(int type, int sub) {
		if (type==Monster.mELEVATOR) {
			return 2;
		}
		if (type==Monster.mBIGROCK || type==Monster.mDROPBLOCK && sub==1) {
			return 3;
		}
		return 1;
	}

	void mirror() {
		for (int y=0; y<Chizel.chTileHeight; y++) {
			for (int x=0; x<W/2; x++) {
				int a=chizel.getTile(x, y);
				int b=chizel.getTile(W-1-x, y);
				chizel.setTile(x, y, b<MIRROR.length ? MIRROR[b] : b);
				chizel.setTile(W-1-x, y, a<MIRROR.length ? MIRROR[a] : a);
			}
		}
		for (int x=0; x<W/2; x++) {
			int a=top[x];
			top[x]=top[W-1-x];
			top[W-1-x]=a;
		}
		for (int i=0; i<planned; i++) {
			int t=plan[i*5];
			plan[i*5+1]=W-plan[i*5+1]-wide(t, plan[i*5+4]);
			// these sub-types carry a direction
			if (t==Monster.mRAZER || t==Monster.mSPIKEBALL) {
				plan[i*5+4]=-plan[i*5+4];
			}
		}
	}
}
