package com.galsaria.controller;

/**
 * An iOS MFi game controller bridge that a launcher may hand in through
 * ArcadeCanvas.myMFIController; it feeds the linked Gamepad.
 */
public interface MFIController {
    void linkController(Gamepad gamepad);
}
