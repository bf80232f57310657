/*
 * Gives the Xbox layout under id "xbox_osx", where the d-pad takes buttons 0 to 3, start and back
 * 4 and 5, stick clicks 6 and 7, bumpers 8 and 9 and face buttons 11 to 14, then builds the label
 * table.
 */
package com.galsaria.controller;

public class XBoxOSX extends ControllerMapping {
	// XBOX on OSX

    public XBoxOSX(){

        id = "xbox_osx";
		
        BUTTON_A = 11;
        BUTTON_B = 12;
        BUTTON_X = 13;
        BUTTON_Y = 14;
        BUTTON_LB = 8;
        BUTTON_RB = 9;
        BUTTON_BACK = 5;
        BUTTON_START = 4;
        BUTTON_LS = 6;
        BUTTON_RS = 7;
        BUTTON_DPAD_UP = 0;
        BUTTON_DPAD_DOWN = 1;
        BUTTON_DPAD_LEFT = 2;
        BUTTON_DPAD_RIGHT = 3;
		
		POV = 0;
		
        AXIS_LY = 3;
        AXIS_LX = 2;
		
        // The right stick reads X from slot 4, which it shares with AXIS_TRIGGER, and Y from slot
        // 5.
        AXIS_RX = 4;
        AXIS_RY = 5;
        AXIS_TRIGGER = 4;
		
		// maps button codes to the strings shown for them
        visualKeyMapping = new String[16];
        // Sixteen entries cover face button Y at 14; indices 10 and 15 name no button and keep
        // "10" and "15".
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
