/*
 * Fills in a ControllerMapping under the id "gsgamepad", giving each button name a code and each
 * stick a slot in the axis array, then builds the table of labels drawn for button codes.
 */
package com.galsaria.controller;

public class GSGamePadAndroid extends ControllerMapping {
    public GSGamePadAndroid(){
        id = "gsgamepad";
        BUTTON_A = 96;
        BUTTON_B = 97;
        BUTTON_X = 99;
        BUTTON_Y = 100;
        BUTTON_LB = 102;
        BUTTON_RB = 103;
        BUTTON_BACK = 6;
        BUTTON_START = 7;
        BUTTON_LS = 8;
        BUTTON_RS = 9;
        BUTTON_DPAD_UP = 19;
        BUTTON_DPAD_DOWN = 20;
        BUTTON_DPAD_LEFT = 21;
        BUTTON_DPAD_RIGHT = 22;
		
		POV = 0;

        AXIS_LY = 1;
        AXIS_LX = 0;
        AXIS_RY = 3;
        AXIS_RX = 2;
        AXIS_TRIGGER = 4;
		
		
		// maps button codes to the strings shown for them
        visualKeyMapping = new String[104];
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
