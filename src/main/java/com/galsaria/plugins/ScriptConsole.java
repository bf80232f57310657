package com.galsaria.plugins;

/**
 * A debug console that a launcher may hand in through ArcadeCanvas.myConsole; it draws itself once
 * a frame, given the frame rate.
 */
public interface ScriptConsole {
    void update(int framerate);
}
