/*
 * Provides the game's drawing surface and input hub: the constructor registers the view as its own
 * SurfaceHolder callback and attaches touch, key and gesture listeners, while touch, pointer,
 * pause and surface-size values live in static fields shared across the process. When the surface
 * is created it starts a draw thread plus one of two render threads chosen by API level. When the
 * surface is destroyed it clears their active flags, waits for the render threads, then drops all
 * three references. Startup must call setActivity before the surface appears, and pauseGame and
 * resumeGame flip the shared paused flag and call overridable hooks.
 */
package com.galsaria.game;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.galsaria.stardash.Startup;

import java.util.Random;

public class ArcadeCanvas
extends SurfaceView
implements SurfaceHolder.Callback {
    /**
     * Size of the three pointer arrays; resetState walks every slot from index 23 down to 0.
     */
    private static final int MAX_POINTERS = 24;
    /**
     * These static fields are one shared copy for the whole process, so every ArcadeCanvas
     * instance and any other class read and write the same values.
     */
    public static Canvas canvas;
    public static float touchX;
    public static float touchY;
    public static boolean leftDown;
    public static boolean rightDown;
    public static float offsetX;
    public static float offsetY;
    /**
     * Set only in surfaceChanged, so both stay 0 until the first surface size arrives.
     */
    public static int surfaceWidth;
    public static int surfaceHeight;
    /**
     * Allocated in the static initializer before any constructor runs, which resetState depends
     * on.
     */
    public static int[] pointerX;
    public static int[] pointerY;
    static int[] pointerId;
    private static boolean useNewRenderer;
    static int state;
    private static Random random;
    public static int pressCount;
    private static float density;
    public static Paint paint;
    public static boolean ready;
    public static boolean paused;
    private Startup activity;
    GestureDetector gestureDetector;
    public LegacyRenderThread legacyRenderer;
    public RenderThread renderer;
    SurfaceHolder holder;
    private SurfaceDrawThread drawThread;
    public boolean fireHeld;
    public boolean jumpHeld;
    public boolean pauseHeld;
    public boolean bombHeld;
    public boolean shieldHeld;
    public boolean selectHeld;
    public boolean menuHeld;
    public boolean upHeld;
    public boolean downHeld;
    public boolean leftHeld;
    public boolean rightHeld;
    public boolean startHeld;
    public boolean backHeld;
    /**
     * Written by onTrackballEvent: true only while the latest trackball action is ACTION_DOWN.
     */
    public boolean pressed;
    public boolean spaceHeld;
    public boolean enterHeld;
    public boolean escHeld;
    public boolean touchHeld;
    public boolean buttonOneHeld;
    public boolean buttonTwoHeld;
    /**
     * Written by Startup from the device configuration, on create and again on every configuration
     * change.
     */
    public boolean hasKeyboard;
    public boolean anyKeyHeld;
    public boolean extraHeld;
    public boolean altHeld;
    public long timestamp;
    public boolean moved;
    public Resources resources = getResources();
    public SensorManager sensorManager;
    public int displayOrientation;
    public String version;

    /**
     * Registering this view as its own surface callback means the draw and render threads start
     * only once a surface exists; focusable settings let key events reach the attached key
     * handler.
     */
    public ArcadeCanvas(Context application, AttributeSet attributeSet) {
        super(application, attributeSet);
        paint = new Paint();
        this.running = false;
        this.finished = false;
        state = 1;
        this.frameDelay = 40;
        this.getHolder().addCallback(this);
        random = new Random();
        this.setOnTouchListener(new TouchListener(this));
        this.setOnKeyListener(new KeyHandler(this));
        this.gestureDetector = new GestureDetector(new GestureHandler(this));
        // Resets the process-wide touch, pointer and paused state, so a newly inflated view starts
        // with no pointers down and the game unpaused.
        ArcadeCanvas.resetState();
        this.setFocusable(true);
        this.setFocusableInTouchMode(true);
    }

    /**
     * Returns 0 to chance - 1, for example randomInt(6) gives 0..5; Random.nextInt throws
     * IllegalArgumentException when chance is 0 or negative.
     */
    public static final int randomInt(int chance) {
        return random.nextInt(chance);
    }

    public static final void resetPressCount() {
        pressCount = 0;
    }

    public static final int getPressCount() {
        return pressCount;
    }

    private static void resetState() {
        int index = MAX_POINTERS;
        touchX = -1.0f;
        touchY = -1.0f;
        paused = false;
        ready = true;
        // Pre-decrement makes the loop visit 23 down to 0, and -1 in each array marks the slot as
        // holding no pointer.
        while (--index >= 0) {
            pointerX[index] = -1;
            pointerY[index] = -1;
            pointerId[index] = -1;
        }
        leftDown = false;
        rightDown = false;
        offsetX = 0.0f;
        offsetY = 0.0f;
    }

    public boolean running;
    public boolean finished;
    public int frameDelay;

    /**
     * Returns the bundle unchanged; Startup calls it from onSaveInstanceState.
     */
    public Bundle saveState(Bundle bundle) {
        return bundle;
    }

    /**
     * Must run before the surface is created, because surfaceCreated reads display density through
     * this activity; the cast throws ClassCastException for any activity that is not a Startup.
     */
    public final void setActivity(Activity activity) {
        this.activity = (Startup)activity;
    }

    public final Activity getActivity() {
        return this.activity;
    }

    public void onGamePause() {
    }

    public void onGameResume() {
    }

    /** Pauses once: sets the paused flag and calls onGamePause. */
    public void pauseGame() {
        if (!paused) {
            paused = true;
            this.onGamePause();
        }
    }

    /** Clears the paused flag and calls onGameResume, if paused. */
    public void resumeGame() {
        if (paused) {
            paused = false;
            this.onGameResume();
        }
    }

    public void onGameStart() {
    }

    public void onGameStop() {
    }

    /**
     * Reports RESULT_OK to the caller and closes the activity; throws NullPointerException if
     * setActivity was never called.
     */
    public final void finishActivity() {
        this.activity.setResult(Activity.RESULT_OK);
        this.activity.finish();
    }

    @Override
    public boolean onTrackballEvent(MotionEvent motionEvent) {
        boolean handled;
        float y;
        float x = motionEvent.getX();
        y = motionEvent.getY();
        // Any action other than ACTION_DOWN, including a move, clears pressed.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            pressed = true;
        } else {
            pressed = false;
        }
        // only the stronger axis counts as a direction
        if (Math.abs(x) > Math.abs(y)) {
            y = 0.0f;
        } else {
            x = 0.0f;
        }
        // All four flags are cleared first so at most one direction remains set after each event.
        dirRight = false;
        dirLeft = false;
        dirDown = false;
        dirUp = false;
        // Example: x = 0.3, y = -0.8 gives abs(x) < abs(y), so x becomes 0 and y < 0 sets dirUp;
        // equal magnitudes zero x so y decides, and no movement returns false so the event stays
        // unhandled.
        if (x > 0.0) {
            dirRight = true;
            handled = true;
        } else if (x < 0.0) {
            dirLeft = true;
            handled = true;
        } else if (y > 0.0) {
            dirDown = true;
            handled = true;
        } else if (y < 0.0) {
            dirUp = true;
            handled = true;
        } else {
            handled = false;
        }
        return handled;
    }
    private boolean dirRight;
    private boolean dirDown;
    private boolean dirUp;
    private boolean dirLeft;

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        // Overwrites the shared size with each new value, so other classes always see the latest
        // surface dimensions.
        surfaceWidth = width;
        surfaceHeight = height;
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // API level 5 and up gets the newer render thread
        if (Integer.parseInt(Build.VERSION.SDK) < 5) {
            useNewRenderer = false;
        } else {
            useNewRenderer = true;
        }
        // Reading density through the activity is why setActivity has to come first.
        density = this.activity.getApplicationContext().getResources().getDisplayMetrics().density;
        // A new draw thread is built on every surface creation, and exactly one render thread
        // matching useNewRenderer; for example an SDK string of "4" picks LegacyRenderThread.
        this.drawThread = new SurfaceDrawThread(this, surfaceHolder);
        if (useNewRenderer) {
            this.renderer = new RenderThread(this);
        } else {
            this.legacyRenderer = new LegacyRenderThread(this);
        }
        // Each active flag is set before start, and isAlive keeps an already running thread from
        // being started a second time, which would throw IllegalThreadStateException.
        this.drawThread.active = true;
        if (!this.drawThread.isAlive()) {
            this.drawThread.start();
        }
        if (useNewRenderer) {
            this.renderer.active = true;
            if (!this.renderer.isAlive()) {
                this.renderer.start();
            }
        } else {
            this.legacyRenderer.active = true;
            if (!this.legacyRenderer.isAlive()) {
                this.legacyRenderer.start();
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // The surface must not be drawn to after this callback returns, so the method blocks on
        // join for whichever render thread exists.
        boolean waiting = true;
        if (this.legacyRenderer != null) {
            this.legacyRenderer.active = false;
        }
        if (this.renderer != null) {
            this.renderer.active = false;
        }
        this.drawThread.active = false;
        // retry the joins until they finish without being interrupted
        while (waiting) {
            try {
                if (this.legacyRenderer != null) {
                    this.legacyRenderer.join();
                }
                if (this.renderer != null) {
                    this.renderer.join();
                }
                waiting = false;
            }
            catch (InterruptedException interrupted) {
                continue;
            }
        }
        // Clearing the references lets the next surfaceCreated build fresh threads, since a Thread
        // that has ended cannot be started again.
        this.renderer = null;
        this.legacyRenderer = null;
        this.drawThread = null;
    }

    long frameStart;
    long lastFrameTime;

    static {
        pointerX = new int[MAX_POINTERS];
        pointerY = new int[MAX_POINTERS];
        pointerId = new int[MAX_POINTERS];

        canvas = null;
    }
}
