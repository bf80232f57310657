/*
 * Listens for Android gestures on the canvas and uses scrolls to pan the shared offset, marking
 * the canvas as moved.
 */
package com.galsaria.game;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Turns a drag on the canvas into the shared offsetX/offsetY.
 */
public class GestureHandler
extends GestureDetector.SimpleOnGestureListener {
    private final ArcadeCanvas arcadeCanvas;

    public GestureHandler(ArcadeCanvas arcadeCanvas) {
        this.arcadeCanvas = arcadeCanvas;
    }

    @Override
    public boolean onDown(MotionEvent event) {
        // Returning true on the down event lets GestureDetector go on to report scrolls for this
        // touch.
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent first, MotionEvent current, float distanceX, float distanceY) {
        // distanceX/distanceY are the previous position minus the current one, so subtracting them
        // moves the offset with the finger.
        ArcadeCanvas.offsetX -= distanceX;
        ArcadeCanvas.offsetY -= distanceY;
        this.arcadeCanvas.moved = true;
        return true;
    }
}
