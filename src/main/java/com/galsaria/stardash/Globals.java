/*
 * Shared static state and helpers: platform flags, direction constants, a 1024-line console log,
 * degree-indexed trig tables and a table-driven pseudo-random generator. initGlobals must run
 * before the trig lookups or seeded draws give useful values, because it fills both trig tables
 * and the 60000-entry random table. Seeded draws walk that table with one shared, wrapping index,
 * so the same table and the same start index replay the same sequence.
 */
package com.galsaria.stardash;

import com.badlogic.gdx.Gdx;
import com.galsaria.utils.Local;

import java.util.Random;

public class Globals {

	public final static String gameVersion = "2.0.3";

	public static boolean DEBUGGING = true;
	public static final boolean isBlockInternetAccess = true;
	public static boolean isDesktop = false;
	public static boolean isAndroid = false;
	public static boolean isIOS = false;
	public static boolean isAndroidTV = false;
	public static boolean isAndroidOnChrome = false;

	public final static int UP = 0;
	public final static int RIGHT = 1;
	public final static int DOWN = 2;
	public final static int LEFT = 3;
	/**
	 * Writes to the platform log only while DEBUGGING is set, but always records the message in
	 * the console log.
	 */
	public static final void debug(String s) {
		if (DEBUGGING) {
			Gdx.app.log("opdebug",s);
		}
		Globals.addLog(s);
	}

	public static final void append(String s) {
		// Extends the newest line, which is always the last slot, instead of adding a new line.
		Globals.consoleLog[consoleLog.length-1]+=s;
	}

	
	public static String[] consoleLog = new String[1024];
	public static int consoleLogTop=Globals.consoleLog.length-1;
	public static double[] cosTable = new double[360];
	public static double[] sinTable = new double[360];
	public static Random randomGenerator = new Random();	
	static int randw=1;

	public static final void initGlobals() {
		// Three unseeded draws below 3000 seed the table, so each run gets a different sequence.
		fillRandomTable(Globals.getRandomForcedUnseeded(3000),Globals.getRandomForcedUnseeded(3000),Globals.getRandomForcedUnseeded(3000));
		for (int i=0; i < 360; i++) {
			cosTable[i]=Math.cos(Math.toRadians(i));
			sinTable[i]=Math.sin(Math.toRadians(i));
		}
	}

	public static final double getCos(int deg) {
		// Only the remainder is taken, so deg must not be negative; for example, 370 reads index
		// 10.
		return cosTable[deg%360];
	}

	public static final double getSin(int deg) {
				
		return sinTable[deg%360];
	}

	private static int[] randomTable = new int[60000];
	public static int randomNextInt=0;
	// xorshift generator; the previous randw value is fed back in as the newest seed word
	public static void fillRandomTable(int w, int x, int y) {
		int tempInt;
		// Resetting randw makes the same three seeds always rebuild the same table, and the read
		// index restarts at 0.
		randw=1;
		for (int i=0; i < Globals.randomTable.length; i++) {
			tempInt=w ^ (w << 11);
			w=x;
			x=y;
			y=randw;
            randw = randw ^ (randw >> 19) ^ tempInt ^ (tempInt >> 8);
            Globals.randomTable[i]=randw;
		}

		Globals.randomNextInt=0;
		
	}

	public static boolean useSeededRandom = true;
	public static int getRandomSeeded(int maxRange) {
		// Table values are never negative (fillRandomTable's two sign bits cancel), so results lie
		// between 0 and maxRange-1.
		int tempInt = Globals.randomTable[Globals.randomNextInt]%maxRange;
		Globals.randomNextInt++;
		if (Globals.randomNextInt==Globals.randomTable.length) {
			Globals.randomNextInt=0;
		}

		return tempInt;
	}

	public static int getRandom(int maxRange) {
		// maxRange must be positive on both paths: zero throws ArithmeticException from the
		// modulo, or IllegalArgumentException from nextInt.
		if (Globals.useSeededRandom) return Globals.getRandomSeeded(maxRange);

		return Globals.randomGenerator.nextInt(maxRange);
	}

	public static int getRandomForcedUnseeded(int maxRange) {
		return Globals.randomGenerator.nextInt(maxRange);
	}

	public static final void addLog(String s) {
		// The pipe character is a regex metacharacter, hence the escape; each piece becomes its
		// own line, in order.
		String[] lines=s.split("\\|");
		int i=0;
		while (i < lines.length) {
			Globals.addLogLine(lines[i]);
			i++;
		}
	}
	
	public static final void addLogLine(String s) {
		// Shifts every line one slot toward index 0 and drops the oldest, so the last index always
		// holds the newest line; each call costs 1023 copies.
		for (int i=1; i < Globals.consoleLog.length; i++) {
			Globals.consoleLog[i-1]=Globals.consoleLog[i];
		}
		Globals.consoleLog[Globals.consoleLog.length-1]=s;

	}

	public static final String getLog(int line) {
		// Index 0 is the oldest line, and slots never written are null.
		return Globals.consoleLog[line];
	}

	public static final void clearLog() {
		for (int i=1; i < Globals.consoleLog.length; i++) {
			Globals.consoleLog[i-1]="";
		}
	}

	public static final void fetchLocalization() {
		Local.get("variablename");
	}
}
