package com.galsaria.game;

/**
 * The game clock for API levels below 5, paced the same way as RenderThread.
 */
public class LegacyRenderThread
extends RenderThread {
    public LegacyRenderThread(ArcadeCanvas arcadeCanvas) {
        super(arcadeCanvas);
    }
}
