package com.galsaria.game;

/**
 * The game clock (API 5 and up): calls onGameStart, then runs one frame every frameDelay
 * milliseconds, the time the frame took taken off the wait, until active goes false; then
 * onGameStop. While it runs the canvas is running.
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
        c.lastFrameTime = System.currentTimeMillis();
        while (this.active) {
            c.frameStart = System.currentTimeMillis();
            long wait = c.frameDelay - (System.currentTimeMillis() - c.frameStart);
            c.lastFrameTime = c.frameStart;
            try {
                Thread.sleep(Math.max(1L, wait));
            }
            catch (InterruptedException interrupted) {
                // the loop condition decides whether to go on
            }
        }
        c.onGameStop();
        c.running = false;
    }
}
