/*
 * Matches XBoxLinux in id, buttons and left stick, but swaps the right stick's slots, taking Y
 * from axis 3 and X from axis 4; it then builds the same button label table.
 */
package com.galsaria.controller;

public class XBoxLinuxAlt extends ControllerMapping {

    public XBoxLinuxAlt(){

        id = "xbox";
        BUTTON_A = 0;
        BUTTON_B = 1;
        BUTTON_X = 2;
        BUTTON_Y = 3;
        BUTTON_LB = 4;
        BUTTON_RB = 5;
        BUTTON_BACK = 6;
        BUTTON_START = 7;
        BUTTON_LS = 8;
        BUTTON_RS = 9;
        BUTTON_DPAD_UP = 10;
        BUTTON_DPAD_DOWN = 11;
        BUTTON_DPAD_LEFT = 12;
        BUTTON_DPAD_RIGHT = 13;
		
		// these are indices in the axis[] array
		POV = 0;

        AXIS_LY = 1;
        AXIS_LX = 0;
        AXIS_RY = 3;
        // Here AXIS_RX shares slot 4 with AXIS_TRIGGER, so the right stick's horizontal value and
        // the trigger read the same axis entry.
        AXIS_RX = 4;
        AXIS_TRIGGER = 4;
		
		// maps button codes to the strings shown for them
        visualKeyMapping = new String[16];
        // Sixteen entries reach past index 13, the top button; back, the stick clicks and slots 14
        // and 15 keep their plain number text.
        for (int i=0;i<visualKeyMapping.length;i++){
            visualKeyMapping[i] = Integer.toString(i);
        }
        visualKeyMapping[BUTTON_A] = "~0";
        visualKeyMapping[BUTTON_B] = "~1";
        visualKeyMapping[BUTTON_X] = "~2";
        visualKeyMapping[BUTTON_Y] = "~3";

        visualKeyMapping[BUTTON_DPAD_UP] = "~u";
        visualKeyMapping[BUTTON_DPAD_DOWN] = "~d";
        visualKeyMapping[BUTTON_DPAD_RIGHT] = "~r";
        visualKeyMapping[BUTTON_DPAD_LEFT] = "~l";

        visualKeyMapping[BUTTON_START] = "~9";

        visualKeyMapping[BUTTON_LB] = "~[";
        visualKeyMapping[BUTTON_RB] = "~]";

    }
}
