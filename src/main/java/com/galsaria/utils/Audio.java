package com.galsaria.utils;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

/**
 * Sounds and background music. Everything is queued on the AssetManager in preLoadassets, so the
 * loading bar follows it, and taken from it in initSounds. Sound plays only while useSFX is set
 * and music only while useMusic is; SoundVolume and MusicVolume run from 0 to 10.
 */
public class Audio {
    public static final int FX_SPLASH = 0, FX_PLJUMP = 1, FX_SJUMP = 2, FX_COIN = 3, FX_DIED = 4, FX_EXIT = 5,
            FX_KEY = 6, FX_MHURT = 7, FX_CLAP = 8, FX_ELECTRO = 9, FX_SHOOT = 10, FX_SDRILL = 11, FX_FISH = 12,
            FX_DROPROCK = 13, FX_EXPLODE = 14, FX_SAW = 15;
    private static final String[] SOUNDFILES = {"splash", "pljump", "sjump", "coin", "died", "exit", "key", "mhurt",
            "clap", "electro", "shoot", "sdrill", "fish", "droprock", "explode", "saw"};
    /** Music of the temples (levels ending in 0), then of the five groups of levels. */
    private static final String[] MUSICFILES = {"temple", "world1", "world2", "world3", "world4", "world5"};

    public static boolean useSFX = true;
    public static boolean useMusic = true;
    public static int SoundVolume = 7;
    public static int MusicVolume = 3;

    private static AssetManager assets;
    private static Sound[] sounds;
    private static Music music;

    private static String soundFile(int id) {
        return "sounds/" + SOUNDFILES[id] + ".wav";
    }

    private static String musicFile(int id) {
        return "music/" + MUSICFILES[id] + ".wav";
    }

    public static void preLoadassets(AssetManager manager) {
        for (int i = 0; i < SOUNDFILES.length; i++) {
            manager.load(soundFile(i), Sound.class);
        }
        for (int i = 0; i < MUSICFILES.length; i++) {
            manager.load(musicFile(i), Music.class);
        }
    }

    /** Takes the loaded sounds; withMusic also makes the music available to getMusic. */
    public static void initSounds(AssetManager manager, boolean withMusic) {
        sounds = new Sound[SOUNDFILES.length];
        for (int i = 0; i < SOUNDFILES.length; i++) {
            sounds[i] = manager.get(soundFile(i), Sound.class);
        }
        if (withMusic) {
            assets = manager;
        }
    }

    public static void playSound(int id) {
        if (useSFX && sounds != null) {
            sounds[id].play(SoundVolume / 10f);
        }
    }

    public static void playUISelect() {
        playSound(FX_SJUMP);
    }

    /** Picks the background music for a level: its group's, or the temple's for levels ending in 0. */
    public static void getMusic(int world) {
        if (assets == null) {
            return;
        }
        int id = (world % 10 == 0) ? 0 : world / 10 + 1;
        music = assets.get(musicFile(id), Music.class);
    }

    /** volume is a percentage of MusicVolume; the track starts at position seconds. */
    public static void playBackgroundMusic(int volume, int position) {
        if (!useMusic || music == null) {
            return;
        }
        music.setLooping(true);
        music.setVolume(volume / 100f * MusicVolume / 10f);
        if (!music.isPlaying()) {
            music.play();
            music.setPosition(position);
        }
    }

    public static void stopBackgroundMusic() {
        if (music != null) {
            music.stop();
        }
    }
}
