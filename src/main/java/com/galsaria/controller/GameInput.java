/*
 * Gathers input from libGDX events into shared static state, which the rest of the game reads. The
 * processor and the pad listener store raw positions, key slots, button codes and axis values as
 * events arrive. The convert methods then turn the raw positions into game pixels, and the
 * any*Pressed checks read the keyboard slots first and the linked pads after. Each check marks
 * what it read as locked, and the matching release event clears the lock. initControllers fills
 * gamepadConfig, which pad() depends on, and it has to run again after any connect or disconnect.
 */
package com.galsaria.controller;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.controllers.Controller;
import com.badlogic.gdx.controllers.ControllerAdapter;
import com.badlogic.gdx.controllers.Controllers;
import com.badlogic.gdx.utils.Array;
import com.galsaria.stardash.Globals;
import com.galsaria.utils.ArcadeCanvas;
import com.galsaria.utils.Render;

/**
 * All input: keyboard, mouse, touch and gamepads. The processor keeps raw window positions; once a
 * frame ArcadeCanvas converts them to the game's pixels (Render.width x Render.height).
 *
 * The any*Pressed checks take (withGamepads, lock). With lock set a press counts once and stays
 * locked until released, as menus want; without it a held key keeps counting, as play wants. A
 * key read either way is locked, so one held on from play does not act in the next menu.
 */
public class GameInput {

    /**
     * Platform flags, set outside this class; IS_ANDROID chooses the pad mapping.
     */
    public static boolean IS_ANDROID, IS_IOS, isDesktop;
    /**
     * Which kind of input was used last: a key press sets isKeyboard and clears isMouse, and
     * mouseAt sets isMouse when the device is not a touchscreen.
     */
    public static boolean isTouchscreen, isKeyboard, isMouse, isGamepad;
    /**
     * When true, initControllers returns at once; it also becomes true after the first failure to
     * list controllers, so that failure is not retried.
     */
    public static boolean ARGUMENT_NOCONTROLLERS = false;

    //---------------- touch and mouse, in game pixels
    public static final int MAXPOINTERS = 4;
    /**
     * Pointer 0 in game pixels, or -1 when there is no position.
     */
    public static int touchX = -1, touchY = -1;
    /**
     * True from the time pointer 0 is lifted until it touches down again.
     */
    public static boolean touchReleased;
    /**
     * Per-pointer positions in game pixels; -1 means the slot has no finger.
     */
    public static int[] mTouchX = new int[MAXPOINTERS];
    public static int[] mTouchY = new int[MAXPOINTERS];
    private static final int[] rawTouchX = new int[MAXPOINTERS];
    private static final int[] rawTouchY = new int[MAXPOINTERS];
    /** A lifted pointer keeps its place for one more frame, so a button can take the release. */
    private static final boolean[] lifted = new boolean[MAXPOINTERS];
    /**
     * rawX/rawY follow pointer 0 only. rawMouseX/rawMouseY follow every touch and move, whichever
     * pointer it came from.
     */
    private static int rawX = -1, rawY = -1, rawMouseX = -1, rawMouseY = -1;

    /**
     * Game-pixel cursor; it keeps its last value while hideMouse is 0.
     */
    public static int cursorX = -1, cursorY = -1;
    /** 999 keeps the cursor shown; ArcadeCanvas counts any other value down and then hides it. */
    public static int hideMouse;
    /**
     * mbLeftLocked is only cleared here, on release, so a reader can set it to take a click only
     * once.
     */
    public static boolean mbLeft, mbLeftLocked;

    /** The device's own back key (Android). */
    public static boolean backPressed, backLocked;

    //---------------- keyboard: slots, each bound to one key code
    public static final int kbLeft = 0, kbRight = 1, kbUp = 2, kbDown = 3, kbAction = 4, kbCancel = 5,
            kbSelect = 6, kbLeftAlt = 7, kbRightAlt = 8, kbUpAlt = 9, kbDownAlt = 10;
    /**
     * Indexed by the kb* slots; 11 entries, matching the slot constants 0..10.
     */
    public static final int[] keyboardConfigDefaults = {
            Input.Keys.LEFT, Input.Keys.RIGHT, Input.Keys.UP, Input.Keys.DOWN, Input.Keys.SPACE, Input.Keys.ESCAPE,
            Input.Keys.ENTER, Input.Keys.A, Input.Keys.D, Input.Keys.W, Input.Keys.S};
    public static final String[] keyboardConfigNames = {
            "left", "right", "up", "down", "jump", "back", "select", "left 2", "right 2", "up 2", "down 2"};
    /**
     * A copy, so rebinding a slot leaves the defaults available for a reset.
     */
    public static int[] keyboardConfig = keyboardConfigDefaults.clone();
    /**
     * Both arrays are sized from the defaults, so every slot index is valid in all four keyboard
     * arrays.
     */
    public static boolean[] keyboardPressed = new boolean[keyboardConfigDefaults.length];
    public static boolean[] keyboardLocked = new boolean[keyboardConfigDefaults.length];

    //---------------- gamepads
    public static final int gpLeft = 0, gpRight = 1, gpUp = 2, gpDown = 3, gpJump = 4, gpBack = 5;
    /**
     * One row per pad, indexed by the gp* slots.
     */
    public static final String[][] gamepadConfigNames = {
            {"left", "right", "up", "down", "jump", "back"},
            {"left", "right", "up", "down", "jump", "back"}};
    /**
     * Per pad, the button code bound to each gp* slot; initControllers fills each row from that
     * pad's mapping.
     */
    public static int[][] gamepadConfig = new int[2][6];
    /**
     * Two pads; this length caps how many initControllers links.
     */
    public static Gamepad[] gamepads = {new Gamepad(), new Gamepad()};
    /** Button codes of A and B on the first pad's mapping. */
    public static int gpButtonA, gpButtonB;
    /**
     * Pads linked, 0..2. Only this many entries of gamepads are searched or read, so a value of 0
     * mutes every pad.
     */
    public static int controllersFound;
    /** Axes run from -10 to 10; inside this they count as centred. */
    public static int deadzone = 4;

    public static InputProcessor myProcessor = new InputAdapter() {
        @Override
        public boolean keyDown(int keycode) {
            isKeyboard = true;
            isMouse = false;
            // Back is recorded before the slot loop, so it counts even if no slot is bound to it.
            if (keycode == Input.Keys.BACK) {
                backPressed = true;
            }
            // Alt+Enter is the fullscreen switch only (ArcadeCanvas.render)
            if (keycode == Input.Keys.ENTER && (Gdx.input.isKeyPressed(Input.Keys.ALT_LEFT) || Gdx.input.isKeyPressed(Input.Keys.ALT_RIGHT))) {
                // Returning here keeps Alt+Enter from also setting an Enter-bound slot such as
                // select.
                return true;
            }
            // Every slot bound to this key is set, so binding one key to two slots presses both.
            for (int i = 0; i < keyboardConfig.length; i++) {
                if (keyboardConfig[i] == keycode) {
                    keyboardPressed[i] = true;
                }
            }
            return true;
        }

        @Override
        public boolean keyUp(int keycode) {
            if (keycode == Input.Keys.BACK) {
                backPressed = false;
                // Releasing clears the lock, so the next press counts again under lock.
                backLocked = false;
            }
            for (int i = 0; i < keyboardConfig.length; i++) {
                if (keyboardConfig[i] == keycode) {
                    keyboardPressed[i] = false;
                    keyboardLocked[i] = false;
                }
            }
            return true;
        }

        @Override
        public boolean touchDown(int screenX, int screenY, int pointer, int button) {
            // Pointers beyond MAXPOINTERS are not tracked per slot, but they still move the mouse
            // position.
            if (pointer < MAXPOINTERS) {
                rawTouchX[pointer] = screenX;
                rawTouchY[pointer] = screenY;
                // A finger that goes down again before the next frame is no longer dropped by
                // convertTouchToScreenCoords.
                lifted[pointer] = false;
            }
            if (pointer == 0) {
                rawX = screenX;
                rawY = screenY;
                touchReleased = false;
            }
            // Drags pass button -1, so a drag never changes mbLeft.
            if (button == Input.Buttons.LEFT) {
                mbLeft = true;
            }
            mouseAt(screenX, screenY);
            return true;
        }

        @Override
        public boolean touchDragged(int screenX, int screenY, int pointer) {
            // A drag reuses touchDown to update the position; it leaves touchReleased false and
            // mbLeft unchanged.
            return touchDown(screenX, screenY, pointer, -1);
        }

        @Override
        public boolean touchUp(int screenX, int screenY, int pointer, int button) {
            if (pointer < MAXPOINTERS) {
                // The raw position is not cleared here; convertTouchToScreenCoords clears it after
                // one more frame.
                lifted[pointer] = true;
            }
            if (pointer == 0) {
                rawX = screenX;
                rawY = screenY;
                touchReleased = true;
            }
            if (button == Input.Buttons.LEFT) {
                mbLeft = false;
                mbLeftLocked = false;
            }
            return true;
        }

        @Override
        public boolean mouseMoved(int screenX, int screenY) {
            mouseAt(screenX, screenY);
            return true;
        }
    };

    private static void mouseAt(int screenX, int screenY) {
        // On a touchscreen the position is still stored, but the cursor is not shown and input is
        // not marked as mouse.
        if (!isTouchscreen) {
            isMouse = true;
            hideMouse = 999;
        }
        rawMouseX = screenX;
        rawMouseY = screenY;
    }

    public static void initGameInput() {
        // -1 marks a free slot, so mTouchX/mTouchY read -1 until a finger comes down.
        for (int i = 0; i < MAXPOINTERS; i++) {
            rawTouchX[i] = -1;
            rawTouchY[i] = -1;
        }
        touchReleased = false;
        controllersFound = 0;
        initControllers();
    }

    private static int toGameX(int x) {
        // Scales window pixels to game pixels; for example, with a game width of 320 on a
        // 1280-wide screen, x 640 gives 640*320/1280 = 160. Negative input stays -1, and max(1,
        // ...) avoids division by zero before the screen size is known.
        return x < 0 ? -1 : x * Render.width / Math.max(1, Render.fullScreenWidth);
    }

    private static int toGameY(int y) {
        return y < 0 ? -1 : y * Render.height / Math.max(1, Render.fullScreenHeight);
    }

    public static void convertMouseToScreenCoords() {
        // The cursor only moves once a mouse position exists and while it is shown.
        if (rawMouseX >= 0 && hideMouse > 0) {
            cursorX = toGameX(rawMouseX);
            cursorY = toGameY(rawMouseY);
        }
    }

    /**
     * Pointer 0 is converted on every call; its raw position is never reset, so touchX/touchY keep
     * the last place it was.
     */
    public static void convertTouchToScreenCoords() {
        touchX = toGameX(rawX);
        touchY = toGameY(rawY);
        for (int i = 0; i < MAXPOINTERS; i++) {
            mTouchX[i] = toGameX(rawTouchX[i]);
            mTouchY[i] = toGameY(rawTouchY[i]);
            // A lifted slot has just been converted with its last position; clearing it here makes
            // the next frame read -1.
            if (lifted[i]) {
                lifted[i] = false;
                rawTouchX[i] = -1;
                rawTouchY[i] = -1;
            }
        }
    }

    //---------------- gamepads through gdx-controllers

    private static ControllerMapping mappingFor() {
        if (IS_ANDROID) {
            return new GSGamePadAndroid();
        }
        if (ArcadeCanvas.IS_MAC) {
            return new XBoxOSX();
        }
        if (ArcadeCanvas.IS_LINUX) {
            return new XBoxLinux();
        }
        return new XBox();
    }

    /**
     * The platform's mapping with the button codes and axes that gdx-controllers sends for this
     * pad (its getMapping()); each glyph moves with its button.
     */
    private static ControllerMapping mappingFor(Controller controller) {
        // A fresh mapping per pad, so the edits below never touch another pad's mapping.
        ControllerMapping m = mappingFor();
        com.badlogic.gdx.controllers.ControllerMapping sent = controller.getMapping();
        int[] before = {m.BUTTON_A, m.BUTTON_B, m.BUTTON_DPAD_UP, m.BUTTON_DPAD_DOWN, m.BUTTON_DPAD_LEFT, m.BUTTON_DPAD_RIGHT};
        int[] after = {sent.buttonA, sent.buttonB, sent.buttonDpadUp, sent.buttonDpadDown, sent.buttonDpadLeft, sent.buttonDpadRight};
        // Codes with no remapped glyph show their own number, for example code 12 shows "12".
        String[] glyphs = new String[256];
        for (int i = 0; i < glyphs.length; i++) {
            glyphs[i] = Integer.toString(i);
        }
        // The glyph that the platform mapping gives its A button is moved to the code that
        // gdx-controllers sends for A, and the same for B and the D-pad. If two sent codes are
        // equal, the later entry wins.
        for (int i = 0; i < before.length; i++) {
            glyphs[after[i]] = m.visualKeyMapping[before[i]];
        }
        m.visualKeyMapping = glyphs;
        m.BUTTON_A = sent.buttonA;
        m.BUTTON_B = sent.buttonB;
        m.BUTTON_DPAD_UP = sent.buttonDpadUp;
        m.BUTTON_DPAD_DOWN = sent.buttonDpadDown;
        m.BUTTON_DPAD_LEFT = sent.buttonDpadLeft;
        m.BUTTON_DPAD_RIGHT = sent.buttonDpadRight;
        m.AXIS_LX = sent.axisLeftX;
        m.AXIS_LY = sent.axisLeftY;
        return m;
    }

    /**
     * Links up to two pads. ArcadeCanvas calls this once a second while none is found, and drops
     * the listener again (Controllers.clearListeners) when the display changes.
     */
    public static void initControllers() {
        if (ARGUMENT_NOCONTROLLERS) {
            return;
        }
        Array<Controller> found;
        try {
            // Any Throwable is caught, because listing controllers can fail on platforms without
            // pad support.
            found = Controllers.getControllers();
        } catch (Throwable e) {
            Globals.debug("__controllers:" + e.getMessage());
            ARGUMENT_NOCONTROLLERS = true;
            return;
        }
        // Clearing first keeps the listener registered only once, however often this method runs.
        Controllers.clearListeners();
        Controllers.addListener(padListener);
        // A third pad or more is ignored.
        controllersFound = Math.min(found.size, gamepads.length);
        for (int i = 0; i < controllersFound; i++) {
            Gamepad pad = gamepads[i];
            pad.name = found.get(i).getName();
            // padOf matches later events to this pad by this hash.
            pad.hashcode = found.get(i).hashCode();
            pad.mapping = mappingFor(found.get(i));
            // The row order must follow the gp* slots: left, right, up, down, jump (A), back (B).
            gamepadConfig[i] = new int[]{pad.mapping.BUTTON_DPAD_LEFT, pad.mapping.BUTTON_DPAD_RIGHT,
                    pad.mapping.BUTTON_DPAD_UP, pad.mapping.BUTTON_DPAD_DOWN, pad.mapping.BUTTON_A, pad.mapping.BUTTON_B};
            Globals.debug("__controller " + i + ":" + pad.name + " as " + pad.mapping.id);
        }
        // With no pads found, isGamepad and gpButtonA/gpButtonB keep their old values.
        if (controllersFound > 0) {
            isGamepad = true;
            gpButtonA = gamepads[0].mapping.BUTTON_A;
            gpButtonB = gamepads[0].mapping.BUTTON_B;
        }
    }

    /** The linked pad that an event comes from, or null. */
    private static Gamepad padOf(Controller controller) {
        // Events from pads not linked, or from any pad while controllersFound is 0, give null and
        // are dropped.
        for (int i = 0; i < controllersFound; i++) {
            if (gamepads[i].hashcode == controller.hashCode()) {
                return gamepads[i];
            }
        }
        return null;
    }

    private static final ControllerAdapter padListener = new ControllerAdapter() {
        @Override
        public boolean buttonDown(Controller controller, int buttonCode) {
            Gamepad pad = padOf(controller);
            // Codes outside buttonPressed are ignored, so an odd code cannot index past the array.
            if (pad != null && buttonCode >= 0 && buttonCode < pad.buttonPressed.length) {
                pad.buttonPressed[buttonCode] = true;
                isGamepad = true;
            }
            return false;
        }

        @Override
        public boolean buttonUp(Controller controller, int buttonCode) {
            Gamepad pad = padOf(controller);
            if (pad != null && buttonCode >= 0 && buttonCode < pad.buttonPressed.length) {
                pad.buttonPressed[buttonCode] = false;
                pad.buttonLocked[buttonCode] = false;
            }
            return false;
        }

        @Override
        public boolean axisMoved(Controller controller, int axisCode, float value) {
            Gamepad pad = padOf(controller);
            if (pad != null && axisCode >= 0 && axisCode < pad.axis.length) {
                // Scales -1..1 to -10..10; for example, 0.46 becomes 5, past the deadzone of 4,
                // while 0.44 becomes 4, which still counts as centred.
                pad.axis[axisCode] = Math.round(value * 10);
                // Only a return to centre unlocks the axis, so under lock one push counts once.
                if (Math.abs(pad.axis[axisCode]) <= deadzone) {
                    pad.axisLocked[axisCode] = false;
                }
            }
            return false;
        }

        @Override
        public void connected(Controller controller) {
            // detected again within a second by ArcadeCanvas
            controllersFound = 0;
        }

        @Override
        public void disconnected(Controller controller) {
            // Zeroing controllersFound unlinks every pad until initControllers runs again.
            controllersFound = 0;
        }
    };

    //---------------- the checks that menus and play use

    private static boolean key(int slot, boolean lock) {
        // The slot is locked on every hit, with or without lock. For example, a held key called
        // with lock true gives true once and then false until keyUp; called with lock false it
        // gives true every time.
        if (keyboardPressed[slot] && !(lock && keyboardLocked[slot])) {
            keyboardLocked[slot] = true;
            return true;
        }
        return false;
    }

    /** slot is one of the gp* constants; each pad has its own button code for it. */
    private static boolean pad(int slot, boolean lock) {
        // The first pad with a hit returns, so later pads are neither read nor locked on that
        // call.
        for (int i = 0; i < controllersFound; i++) {
            Gamepad pad = gamepads[i];
            int code = gamepadConfig[i][slot];
            if (pad.buttonPressed[code] && !(lock && pad.buttonLocked[code])) {
                pad.buttonLocked[code] = true;
                return true;
            }
        }
        return false;
    }

    /** direction -1 or 1 along the left stick's X (horizontal) or Y axis. */
    private static boolean stick(boolean horizontal, int direction, boolean lock) {
        for (int i = 0; i < controllersFound; i++) {
            Gamepad pad = gamepads[i];
            int index = horizontal ? pad.mapping.AXIS_LX : pad.mapping.AXIS_LY;
            // direction flips the sign: for left, direction -1 and axis -7 give 7 > 4, so it
            // counts. The lock is per axis, not per direction.
            if (pad.axis[index] * direction > deadzone && !(lock && pad.axisLocked[index])) {
                pad.axisLocked[index] = true;
                return true;
            }
        }
        return false;
    }

    public static boolean anyLeftPressed(boolean withGamepads, boolean lock) {
        // The single | reads and locks both key slots even when the first one hits. The || after
        // it skips the pads whenever a key counted.
        return key(kbLeft, lock) | key(kbLeftAlt, lock) || withGamepads && (pad(gpLeft, lock) || stick(true, -1, lock));
    }

    public static boolean anyRightPressed(boolean withGamepads, boolean lock) {
        return key(kbRight, lock) | key(kbRightAlt, lock) || withGamepads && (pad(gpRight, lock) || stick(true, 1, lock));
    }

    public static boolean anyUpPressed(boolean withGamepads, boolean lock) {
        return key(kbUp, lock) | key(kbUpAlt, lock) || withGamepads && (pad(gpUp, lock) || stick(false, -1, lock));
    }

    public static boolean anyDownPressed(boolean withGamepads, boolean lock) {
        return key(kbDown, lock) | key(kbDownAlt, lock) || withGamepads && (pad(gpDown, lock) || stick(false, 1, lock));
    }

    /** The jump and select button. */
    public static boolean anyButtonX(boolean withGamepads, boolean lock) {
        // Gamepad A is bound to the jump slot.
        return key(kbAction, lock) | key(kbSelect, lock) || withGamepads && pad(gpJump, lock);
    }

    public static boolean anyBackPressed(boolean withGamepads, boolean lock) {
        // The device back key is checked first; when it counts, keys and pads are not read or
        // locked on that call.
        if (backPressed && !(lock && backLocked)) {
            backLocked = true;
            return true;
        }
        return key(kbCancel, lock) || withGamepads && pad(gpBack, lock);
    }
}
