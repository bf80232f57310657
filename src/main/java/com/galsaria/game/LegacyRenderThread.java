package com.galsaria.game;

/**
 * The game clock for API levels below 5: calls onGameStart, then sleeps a plain frameDelay
 * milliseconds per frame until active goes false; then onGameStop. While it runs the canvas is
 * running.
 */
public class LegacyRenderThread
extends Thread {
    public volatile boolean active;
    private final ArcadeCanvas arcadeCanvas;

    public LegacyRenderThread(ArcadeCanvas arcadeCanvas) {
        this.arcadeCanvas = arcadeCanvas;
    }

    @Override
    public void run() {
        ArcadeCanvas c = this.arcadeCanvas;
        c.running = true;
        c.onGameStart();
        while (this.active) {
            c.frameStart = System.currentTimeMillis();
            c.lastFrameTime = c.frameStart;
            try {
                Thread.sleep(Math.max(1, c.frameDelay));
            }
            catch (InterruptedException interrupted) {
                // the loop condition decides whether to go on
            }
        }
        c.onGameStop();
        c.running = false;
    }
}
