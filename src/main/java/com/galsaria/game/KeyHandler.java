/*
 * Turns Android key events into the canvas's held flags; keys it knows are consumed, while Back
 * and unknown keys are passed on.
 */
package com.galsaria.game;

import android.view.KeyEvent;
import android.view.View;

/**
 * Sets the canvas's *Held flags while their keys are down and clears them when they come up.
 * Keys it does not know (volume and so on) and Back are left to the system.
 */
public class KeyHandler
implements View.OnKeyListener {
    private final ArcadeCanvas arcadeCanvas;

    public KeyHandler(ArcadeCanvas arcadeCanvas) {
        this.arcadeCanvas = arcadeCanvas;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        ArcadeCanvas c = this.arcadeCanvas;
        // Every action except ACTION_UP counts as down, so repeated key-down events just set the
        // flag again.
        boolean down = event.getAction() != KeyEvent.ACTION_UP;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP: c.upHeld = down; break;
            case KeyEvent.KEYCODE_DPAD_DOWN: c.downHeld = down; break;
            case KeyEvent.KEYCODE_DPAD_LEFT: c.leftHeld = down; break;
            case KeyEvent.KEYCODE_DPAD_RIGHT: c.rightHeld = down; break;
            case KeyEvent.KEYCODE_DPAD_CENTER: c.fireHeld = down; break;
            // Some keys drive two flags; Space, A and B also count as jump or fire.
            case KeyEvent.KEYCODE_SPACE: c.spaceHeld = down; c.jumpHeld = down; break;
            case KeyEvent.KEYCODE_ENTER: c.enterHeld = down; break;
            case KeyEvent.KEYCODE_ESCAPE: c.escHeld = down; break;
            case KeyEvent.KEYCODE_X: c.fireHeld = down; break;
            case KeyEvent.KEYCODE_Z: c.jumpHeld = down; break;
            case KeyEvent.KEYCODE_C: c.bombHeld = down; break;
            case KeyEvent.KEYCODE_V: c.shieldHeld = down; break;
            case KeyEvent.KEYCODE_E: c.extraHeld = down; break;
            case KeyEvent.KEYCODE_P: c.pauseHeld = down; break;
            case KeyEvent.KEYCODE_MENU: c.menuHeld = down; break;
            case KeyEvent.KEYCODE_BUTTON_START: c.startHeld = down; break;
            case KeyEvent.KEYCODE_BUTTON_SELECT: c.selectHeld = down; break;
            case KeyEvent.KEYCODE_BUTTON_A: c.buttonOneHeld = down; c.jumpHeld = down; break;
            case KeyEvent.KEYCODE_BUTTON_B: c.buttonTwoHeld = down; c.fireHeld = down; break;
            // Both Alt keys share one flag, so releasing either one clears it even if the other is
            // still held.
            case KeyEvent.KEYCODE_ALT_LEFT:
            case KeyEvent.KEYCODE_ALT_RIGHT: c.altHeld = down; break;
            // Back sets its flags but returns false, so the system still gets the key.
            case KeyEvent.KEYCODE_BACK: c.backHeld = down; c.anyKeyHeld = down; return false;
            default: return false;
        }
        // anyKeyHeld follows the latest known key event, so releasing one key clears it even while
        // another is held.
        c.anyKeyHeld = down;
        return true;
    }
}
