package com.galsaria.stardash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Every world 0..49, in both directions, built the way myCanvas.loadWorldMap does it and played
 * by a bot through the game's own Player.update.
 */
public class LevelRulesTest {

	@BeforeClass
	public static void fillPools() {
		for (int a=0; a<myCanvas.monsterList.length; a++) { myCanvas.monsterList[a]=new Monster(); }
		for (int a=0; a<myCanvas.fxList.length; a++) { myCanvas.fxList[a]=new FX(); }
		for (int a=0; a<myCanvas.bulletList.length; a++) { myCanvas.bulletList[a]=new Bullets(); }
	}

	static Chizel build(int world, boolean flipped) {
		myCanvas.destroyMap();
		Chizel c=myCanvas.myChizel;
		c.reinit();
		if (world<30) {
			new WorldGen().loadWorldMap(world, c, null, flipped);
		} else {
			new WorldGen2().loadWorldMap(world, c, null, flipped);
		}
		return c;
	}

	static List<Monster> live(int type) {
		List<Monster> l=new ArrayList<Monster>();
		for (int a=0; a<myCanvas.monsterCount; a++) {
			Monster m=myCanvas.monsterList[a];
			if (!m.deleted && (type<0 || m.myType==type)) { l.add(m); }
		}
		return l;
	}

	static String what(int world, boolean flipped) {
		return "world "+world+(flipped ? " flipped" : "");
	}

	@Test
	public void everyLevelStartsOnGroundAndHoldsItsPieces() {
		int faces=0, riders=0, risers=0;
		for (int world=0; world<50; world++) {
			for (boolean flipped : new boolean[] { false, true }) {
				String at=what(world, flipped);
				Chizel c=build(world, flipped);
				assertTrue(at, c.isSolid(c.playerStartX, c.playerStartY+1));
				assertFalse(at, c.isSolid(c.playerStartX, c.playerStartY));
				assertTrue(at, flipped ? c.playerStartX>=110 : c.playerStartX<=9);
				assertTrue(at, c.levelTime>=60 && c.levelTime<=99); // the status bar shows two digits

				assertFalse(at, live(Monster.mGEM).isEmpty());
				assertEquals(at, world%10==0 ? 0 : 1, live(Monster.mKEY).size());
				List<Monster> balloons=live(Monster.mBALLOON);
				if (world%10==0) {
					assertTrue(at, balloons.isEmpty());
				} else {
					assertEquals(at, 1, balloons.size());
					int bx=balloons.get(0).x>>4;
					assertTrue(at+" balloon at "+bx, flipped ? bx<=15 : bx>=104);
				}
				for (Monster m : live(-1)) {
					assertTrue(at, m.SpriteSet>=5 && m.SpriteSet<=7 || m.SpriteSet==WorldGen.SET_TILES);
					if (m.myType==Monster.mSHOOTFACE) {
						// beside a wall: on its left, or on its right once init moved it there
						assertTrue(at, c.isSolid((m.x>>4)-1, m.y>>4) || c.isSolid((m.x+8)>>4, m.y>>4));
						faces++;
					} else if (m.myType==Monster.mDROPBLOCK) {
						riders+=1-m.subType;
						risers+=m.subType;
					}
					if (m.myType==Monster.mGEM || m.myType==Monster.mKEY) {
						// in reach: one row (walk) or two rows (jump) above open, spike-free ground
						int x=m.x>>4, y=m.y>>4, ground=y+1;
						while (ground<10 && !c.isSolid(x, ground)) { ground++; }
						assertTrue(at+" item at "+x+","+y, ground-y<=2 && ground<10 && !c.isSolid(x, y) && c.getTile(x, ground-1)!=Chizel.cSPIKES);
					}
				}
			}
		}
		assertTrue(faces>0 && riders>0 && risers>0);
	}

	static String snapshot(int world, boolean flipped) {
		Chizel c=build(world, flipped);
		StringBuilder s=new StringBuilder();
		for (int t : c.map) { s.append(t).append(','); }
		s.append(c.playerStartX).append(',').append(c.playerStartY).append(',').append(c.levelTime);
		for (Monster m : live(-1)) {
			s.append('|').append(m.myType).append(',').append(m.x).append(',').append(m.y).append(',').append(m.SpriteSet).append(',').append(m.subType);
		}
		return s.toString();
	}

	@Test
	public void sameWorldGivesSameLevel() {
		for (int world=0; world<50; world++) {
			for (boolean flipped : new boolean[] { false, true }) {
				String first=snapshot(world, flipped);
				snapshot((world+7)%50, !flipped);
				assertEquals(what(world, flipped), first, snapshot(world, flipped));
			}
		}
		assertFalse(snapshot(3, false).equals(snapshot(4, false)));
	}

	@Test
	public void aFullMonsterPoolTakesNoMore() {
		build(1, false);
		while (myCanvas.monsterAdd(Monster.mGEM, 5, 5, 0, 0)!=null) { }
		assertEquals(myCanvas.monsterList.length, myCanvas.monsterCount);
	}

	@Test
	public void flippedLevelMirrorsTheTiles() {
		for (int world : new int[] { 0, 5, 33, 47 }) {
			Chizel c=build(world, false);
			int[] plain=c.map.clone();
			int monsters=live(-1).size();
			c=build(world, true);
			assertEquals(monsters, live(-1).size());
			for (int y=0; y<Chizel.chTileHeight; y++) {
				for (int x=0; x<Chizel.chTileWidth; x++) {
					assertEquals(plain[y*120+x]==0, c.map[y*120+119-x]==0);
				}
			}
		}
	}

	/**
	 * Holds the run direction and presses jump (one update, then releases) when standing before a
	 * pit, a wall or spikes look px ahead. Alone, only the balloon and the drop blocks are updated,
	 * with their real grab and riding tests. In a crowd every monster and bullet runs too and
	 * contact is survived (the player is kept invincible, spikes are checked here), to show that
	 * nothing closes the way for good.
	 * Returns the updates needed to finish, or fails.
	 */
	static int play(int world, boolean flipped, int look, boolean crowd) {
		String at=what(world, flipped)+" look "+look+(crowd ? " crowd" : "");
		Chizel c=build(world, flipped);
		List<Monster> balloons=live(Monster.mBALLOON);
		List<Monster> run=live(Monster.mDROPBLOCK);
		run.addAll(balloons);
		Player p=new Player();
		p.init(c.playerStartX, c.playerStartY, true);
		c.worldOffset=Math.max(0, p.x-100);
		int dir=flipped ? -1 : 1;
		for (int tick=0; tick<3000; tick++) {
			int col=(dir>0 ? p.x+16+look : p.x-1-look)>>4;
			int row=(p.y+8)>>4;
			boolean ahead=col>=0 && col<120 && row>=0 && row<10 && (c.isSolid(col, row) || !c.isSolid(col, row+1) || c.getTile(col, row)==Chizel.cSPIKES);
			p.rightPressed=dir>0;
			p.leftPressed=dir<0;
			p.jumpPressed=!p.jumpPressed && p.onGround && ahead;
			if (crowd && tick>24) {
				p.invincableCounter=2;
			}
			p.update(c);
			int cx=(p.x+8)>>4, cy=(p.y+8)>>4;
			assertFalse(at+" died at x="+p.x+" y="+p.y, p.Died || cy>=0 && cy<10 && cx>=0 && cx<120 && c.getTile(cx, cy)==Chizel.cSPIKES);
			c.worldOffset=Math.max(0, c.worldOffset+(((p.x-100)-c.worldOffset)>>1));
			for (int a=0; crowd && a<myCanvas.bulletCount; a++) {
				Bullets b=myCanvas.bulletList[a];
				if (!b.deleted) {
					b.update(p, c);
					b.deleted=b.died;
				}
			}
			if (crowd) {
				run=live(-1);
			}
			for (Monster m : run) {
				m.update(p, c);
				m.deleted=m.died;
			}
			if (balloons.isEmpty() ? (flipped ? p.x<2 : p.x>1894) : p.onBalloon && p.y<8) {
				return tick;
			}
		}
		throw new AssertionError(at+" not finished, stuck at x="+p.x+" y="+p.y);
	}

	@Test
	public void botFinishesEveryLevelBothWays() {
		for (int world=0; world<50; world++) {
			for (boolean flipped : new boolean[] { false, true }) {
				for (int look : new int[] { 0, 6, 12 }) {
					int ticks=play(world, flipped, look, false);
					// about 47 updates a second; leave a player several times the bot's time
					assertTrue(what(world, flipped), ticks/47*4<myCanvas.myChizel.levelTime);
				}
				play(world, flipped, 6, true);
			}
		}
	}
}
