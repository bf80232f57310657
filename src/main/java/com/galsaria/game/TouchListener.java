/*
 * Records Android touch events on the canvas into shared static pointer slots and position fields,
 * then hands each event to the gesture detector. A down claims a slot for its pointer id, a move
 * updates every slotted pointer, and a pointer-up frees one slot. The final up or a cancel frees
 * them all. It also keeps touchHeld, moved, pressCount and the event timestamp on the canvas.
 */
package com.galsaria.game;

import android.view.MotionEvent;
import android.view.View;

/**
 * Keeps each finger on the canvas in a pointer slot (pointerX/pointerY, -1 when free), the latest
 * touch position in touchX/touchY, and counts presses in pressCount; events also go to the
 * canvas's gesture detector.
 */
public class TouchListener
implements View.OnTouchListener {
    private final ArcadeCanvas arcadeCanvas;

    public TouchListener(ArcadeCanvas arcadeCanvas) {
        this.arcadeCanvas = arcadeCanvas;
    }

    /** The slot holding this pointer id, else a free slot (when asked for), else -1. */
    private static int slotOf(int id, boolean claim) {
        // The whole array is scanned even after a free slot is found, because a slot that already
        // holds this id takes priority.
        int free = -1;
        for (int index = 0; index < ArcadeCanvas.pointerId.length; index++) {
            if (ArcadeCanvas.pointerId[index] == id) {
                return index;
            }
            if (free < 0 && ArcadeCanvas.pointerId[index] == -1) {
                free = index;
            }
        }
        return claim ? free : -1;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getActionMasked();
        int actionIndex = event.getActionIndex();
        this.arcadeCanvas.timestamp = event.getEventTime();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN) {
            int slot = slotOf(event.getPointerId(actionIndex), true);
            // With every slot taken, the finger gets no slot, but the press still updates
            // touchX/touchY and pressCount below.
            if (slot >= 0) {
                ArcadeCanvas.pointerId[slot] = event.getPointerId(actionIndex);
                ArcadeCanvas.pointerX[slot] = (int)event.getX(actionIndex);
                ArcadeCanvas.pointerY[slot] = (int)event.getY(actionIndex);
            }
            ArcadeCanvas.touchX = event.getX(actionIndex);
            ArcadeCanvas.touchY = event.getY(actionIndex);
            ArcadeCanvas.pressCount++;
            this.arcadeCanvas.touchHeld = true;
            // moved starts false on each press; a move event or a scroll in the gesture detector
            // sets it again.
            this.arcadeCanvas.moved = false;
        } else if (action == MotionEvent.ACTION_MOVE) {
            // Move events carry every finger, and only fingers that hold a slot are updated.
            for (int index = 0; index < event.getPointerCount(); index++) {
                int slot = slotOf(event.getPointerId(index), false);
                if (slot >= 0) {
                    ArcadeCanvas.pointerX[slot] = (int)event.getX(index);
                    ArcadeCanvas.pointerY[slot] = (int)event.getY(index);
                }
            }
            // Without an index these read the event's first pointer, which is not always the one
            // that went down last.
            ArcadeCanvas.touchX = event.getX();
            ArcadeCanvas.touchY = event.getY();
            this.arcadeCanvas.moved = true;
        } else if (action == MotionEvent.ACTION_POINTER_UP) {
            int slot = slotOf(event.getPointerId(actionIndex), false);
            if (slot >= 0) {
                // Only the lifted finger's slot is freed; the others keep their positions.
                ArcadeCanvas.pointerId[slot] = -1;
                ArcadeCanvas.pointerX[slot] = -1;
                ArcadeCanvas.pointerY[slot] = -1;
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // the last finger is up: every slot is free again
            for (int index = 0; index < ArcadeCanvas.pointerId.length; index++) {
                ArcadeCanvas.pointerId[index] = -1;
                ArcadeCanvas.pointerX[index] = -1;
                ArcadeCanvas.pointerY[index] = -1;
            }
            this.arcadeCanvas.touchHeld = false;
        }
        // The detector runs after the slots are updated, so a scroll it reports can set moved
        // after this event.
        if (this.arcadeCanvas.gestureDetector != null) {
            this.arcadeCanvas.gestureDetector.onTouchEvent(event);
        }
        // Returning true keeps the view receiving the rest of this touch's events.
        return true;
    }
}
