package com.galsaria.game;

import android.graphics.Canvas;
import android.graphics.Color;
import android.view.SurfaceHolder;

/**
 * Draws a frame into the surface every frameDelay milliseconds while active: the locked canvas
 * is shared through ArcadeCanvas.canvas during the frame, cleared, and given the version text.
 */
public class SurfaceDrawThread
extends Thread {
    public volatile boolean active;
    private final ArcadeCanvas arcadeCanvas;
    private final SurfaceHolder holder;

    public SurfaceDrawThread(ArcadeCanvas arcadeCanvas, SurfaceHolder holder) {
        this.arcadeCanvas = arcadeCanvas;
        this.holder = holder;
    }

    @Override
    public void run() {
        while (this.active) {
            Canvas locked = this.holder.lockCanvas();
            if (locked != null) {
                try {
                    ArcadeCanvas.canvas = locked;
                    locked.drawColor(Color.BLACK);
                    if (this.arcadeCanvas.version != null) {
                        ArcadeCanvas.paint.setColor(Color.WHITE);
                        locked.drawText(this.arcadeCanvas.version, 4.0f, locked.getHeight() - 4.0f, ArcadeCanvas.paint);
                    }
                }
                finally {
                    ArcadeCanvas.canvas = null;
                    this.holder.unlockCanvasAndPost(locked);
                }
            }
            try {
                Thread.sleep(Math.max(1, this.arcadeCanvas.frameDelay));
            }
            catch (InterruptedException interrupted) {
                // the loop condition decides whether to go on
            }
        }
    }
}
