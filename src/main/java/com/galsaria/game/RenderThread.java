package com.galsaria.game;

/**
 * The game clock: calls onGameStart, then ticks once every frameDelay milliseconds until active
 * goes false; then onGameStop. While it runs the canvas is running.
 */
public class RenderThread
extends Thread {
    public volatile boolean active;
    private final ArcadeCanvas arcadeCanvas;

    public RenderThread(ArcadeCanvas arcadeCanvas) {
        this.arcadeCanvas = arcadeCanvas;
    }

    @Override
    public void run() {
        ArcadeCanvas c = this.arcadeCanvas;
        c.running = true;
        c.onGameStart();
        while (this.active) {
            c.lastFrameTime = c.frameStart;
            c.frameStart = System.currentTimeMillis();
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
