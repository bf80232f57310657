package com.galsaria.controller;

/**
 * Where one kind of pad puts its buttons (codes in Gamepad.buttonPressed) and axes (indices in
 * Gamepad.axis), and the glyph text shown for each button code.
 */
public class ControllerMapping {
    public String id;

    public int BUTTON_A, BUTTON_B, BUTTON_X, BUTTON_Y;
    public int BUTTON_LB, BUTTON_RB, BUTTON_BACK, BUTTON_START, BUTTON_LS, BUTTON_RS;
    public int BUTTON_DPAD_UP, BUTTON_DPAD_DOWN, BUTTON_DPAD_LEFT, BUTTON_DPAD_RIGHT;

    public int POV;
    public int AXIS_LX, AXIS_LY, AXIS_RX, AXIS_RY, AXIS_TRIGGER;

    public String[] visualKeyMapping;
}
