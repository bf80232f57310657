/*
 * Keeps one player's settings, control layout and per-level progress in memory, and moves them to
 * and from libGDX Preferences stored under the name the caller passes. loadSettings fills every
 * field from its key, with a default for keys not yet stored, and saveSettings writes the same
 * keys back and flushes them. The per-level flag arrays are read in groups of ten levels, which
 * the world queries treat as one world. resetSettings clears only the stored copy, so the fields
 * keep their values until the next load.
 */
package com.galsaria.stardash;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class PlayerProfile {
	
	int controlScheme;
	public int gamepadDeadzone;
	int playTime;
	int lastPlayTime;
	int retries;
	public boolean useMusic;
	public boolean useSFX;
	public boolean useFullscreen;
	public int storedWindowedModeID;
	int personalBest;
	int maxWorldUnlocked;
	
	/**
	 * One flag per level index 0 to 99. The world helpers below read them in blocks of ten, so
	 * indices 10 to 19 form one world.
	 */
	boolean coinstar[] = new boolean[100];
	boolean timestar[] = new boolean[100];
	boolean flipstar[] = new boolean[100];
	boolean hasKey[] = new boolean[100];
	
	public int musicVolume;
	public int ambientVolume;
	public int soundVolume;
	
	public int dpadScale;
	public int[] stickX = new int[6];
	public int[] stickY = new int[6];
	
	public int[] controller1;
	public int[] controller2;
	public int[] keyboardSettings;
	
	int lastWhatsNew;
	int showHints;
	
	public PlayerProfile () {
		// -999 marks a stick position as unset, the same value loadSettings uses as the default
		// for missing stick keys.
		stickX[0] = -999;
		stickY[0] = -999;
		
		controller1 = new int[12];
		controller2 = new int[12];
		
		keyboardSettings = new int[16];
	}
	
	public final void loadSettings (String thisPlayer) {
		Preferences prefs = Gdx.app.getPreferences ( thisPlayer );
		
		useMusic = prefs.getBoolean ( "usemusic" , true );
		useSFX = prefs.getBoolean ( "usesfx" , true );
		useFullscreen = prefs.getBoolean ( "useFullscreen" , false );
		storedWindowedModeID = prefs.getInteger ( "storedWindowedModeID" , 2 );
		
		showHints = prefs.getInteger ( "showHints" , 1 );
		
		musicVolume = prefs.getInteger ( "musicvolume" , 3 );
		ambientVolume = prefs.getInteger ( "ambientvolume" , 5 );
		soundVolume = prefs.getInteger ( "soundvolume" , 7 );
		
		lastWhatsNew = prefs.getInteger ( "whatsnew" , 0 );
		personalBest = prefs.getInteger ( "personalBest" , 0 );
		playTime = prefs.getInteger ( "playTime" , 0 );

		controlScheme = prefs.getInteger ( "controlScheme" , 0 );
		dpadScale = prefs.getInteger ( "controlSize" , 0 );
		
		int i = 100;
		// Counts i down from 99 to 0. flipstar is kept under the "hardstar" key, and saveSettings
		// must use the same keys or saved progress would not load.
		while ( --i >= 0 ) {
			coinstar[i] = prefs.getBoolean ( "coinstar" + i  , false );
			timestar[i] = prefs.getBoolean ( "timestar" + i , false );
			flipstar[i] = prefs.getBoolean ( "hardstar" + i , false );
			hasKey[i] = prefs.getBoolean ( "haskey" + i , false );
		}
		
		i = 6;
		while ( --i >= 0 ) {
			stickX[i] = prefs.getInteger ( "stickx" + i , -999 );
			stickY[i] = prefs.getInteger ( "sticky" + i , -999 );
		}
		
		i = 12;
		while ( --i >= 0 ) {
			controller1[i] = prefs.getInteger ( "controller1" + i , -999 );
			
			// When only the first controller has a stored mapping, the second controller inherits
			// it as its default, so a missing controller2 entry copies controller1.
			if ( controller1[i]!= -999 ) {
				controller2[i] = prefs.getInteger ( "controller2" + i , controller1[i] );
			} else {
				controller2[i] = prefs.getInteger ( "controller2" + i , -999 );
			}
		}
		
		
		this.gamepadDeadzone = prefs.getInteger ( "deadzone" , 4 );
		// Replaces the value just read from "controlSize", so dpadScale ends up as the stored
		// "touchbuttonscale" value, or 1 when that key is missing.
		this.dpadScale = prefs.getInteger ( "touchbuttonscale" , 1 );
				
		i = 16;
		while ( --i >= 0 ) {
			keyboardSettings[i] = prefs.getInteger ( "kbSettings" + i , -1 );	
		}
		
		maxWorldUnlocked = prefs.getInteger ( "maxworldunlocked" , 1 );
		// A stored 20 loads as 21, and a stored 0 also becomes 1, because 0 % 10 is 0.
		if ((maxWorldUnlocked % 10) == 0) {
			// never stop on a multiple of ten, move one forward
			maxWorldUnlocked++;
		}
		
		retries = prefs.getInteger ( "retries" , 0 );
	}
	
	public final void saveSettings ( String thisPlayer ) {
		Preferences prefs = Gdx.app.getPreferences ( thisPlayer );

		prefs.putBoolean ( "usemusic" , useMusic );
		prefs.putBoolean ( "usesfx" , useSFX );
		prefs.putBoolean ( "useFullscreen" , useFullscreen );
		prefs.putInteger ( "storedWindowedModeID" , storedWindowedModeID );

		prefs.putInteger ( "musicvolume" , musicVolume );
		prefs.putInteger ( "ambientvolume" , ambientVolume );
		prefs.putInteger ( "soundvolume" , soundVolume );
	
		prefs.putInteger ( "showHints" , showHints );
		prefs.putInteger ( "whatsnew" , lastWhatsNew );
		prefs.putInteger ( "personalBest" , personalBest );
		prefs.putInteger ( "playTime" , playTime );

		prefs.putInteger ( "controlScheme" , controlScheme );
		// dpadScale is written under both "controlSize" and "touchbuttonscale", so both keys hold
		// the same number after a save.
		prefs.putInteger ( "controlSize" , dpadScale );

		
		int i = 100;
		while ( --i >= 0 ) {
			prefs.putBoolean ( "coinstar" + i  , coinstar[i] );
			prefs.putBoolean ( "timestar" + i , timestar[i] );
			prefs.putBoolean ( "hardstar" + i , flipstar[i] );			
			prefs.putBoolean ( "haskey" + i , hasKey[i] );
		}

		i = 6;
		while ( --i >= 0 ) {
			prefs.putInteger ( "stickx" + i , stickX[i] );
			prefs.putInteger ( "sticky" + i , stickY[i] );
		}

		
		i = 12;
		while ( --i >= 0 ) {
			prefs.putInteger ( "controller1" + i , controller1[i] );
			prefs.putInteger ( "controller2" + i , controller2[i] );
		}
		
		i = 16;
		while ( --i >= 0 ) {
			prefs.putInteger ( "kbSettings" + i , keyboardSettings[i] );	
		}
		
		prefs.putInteger ( "deadzone" , gamepadDeadzone );
		prefs.putInteger ( "touchbuttonscale" , dpadScale );
		
		prefs.putInteger ( "maxworldunlocked" , maxWorldUnlocked  );
		
		prefs.putInteger ( "retries" , retries  );
		
		// libGDX keeps put calls in memory until flush, so without this nothing written above
		// would reach storage.
		prefs.flush();
	}
	
	public final boolean checkTempleInWorld ( int level ) {
		boolean result = true;
		// Rounds the level down to the first index of its ten-level block. For level 15, (14 / 10)
		// * 10 gives 10. Levels 1 to 100 keep every index inside the 100-entry arrays.
		int st = ((( level-1 ) / 10 ) * 10);
		// Checks only block offsets 1 to 9, so the key flag at the block's first index never
		// affects the result.
		for ( int i=1; i<=9; i++ ) {
			if ( !hasKey[st+i] ) {
				result = false;
			}
		}
		
		return result;
	}
	
	public final int getWorldStarCount ( int level , boolean include ) {
		int result = 0;
		int st = ((( level-1 ) / 10 ) * 10);
		// Counts across all ten levels of the block. Coin and time stars always count and flip
		// stars count only when include is set, so the result is at most 30, or 20 without flips.
		// Level 23 reads indices 20 to 29.
		for ( int i=0; i<=9; i++ ) {
			if (coinstar[st+i]) {
				result++;
			}
			if (timestar[st+i]) {
				result++;
			}
			
			if ((include)&&(flipstar[st+i])) {
				result++;
			}
		}
		
		return result;
	}
	
	public final boolean didFlipWorld( int level ) {
		boolean result = true;
		int st = ((( level-1 ) / 10 ) * 10);
		// True only when all ten levels of the block have their flip star.
		for ( int i=0; i<=9; i++ ) {
			if (!flipstar[st+i]) {
				result = false;
			}
		}
		
		return result;
	}
	
	public final void resetSettings (String thisPlayer) {
		Preferences prefs = Gdx.app.getPreferences ( thisPlayer );
		// Clears and flushes the stored keys but leaves this object's fields as they are.
		prefs.clear();
		prefs.flush();
	}
	
	public final void resetControls ( int w, int h ) {
		// Positions are in pixels measured from the given width and height, in steps of 8. With h
		// = 480, slots 0 to 3 all get y = 448. Slot 4 sits at (16, 64), and slot 5 keeps whatever
		// value it had.
		stickX[0] = 2*8;
		stickY[0] = h - 4*8;
		stickX[1] = 8*8;
		stickY[1] = h - 4*8;
	
		stickX[2] = w - 4*8;
		stickY[2] = h - 4*8;
		
		stickX[3] = (w - 5*8);
		stickY[3] = h - 4*8;

		stickX[4] = 2*8;
		stickY[4] = 8*8;
	}
}
