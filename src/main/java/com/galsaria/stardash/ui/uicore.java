/*
 * Draws a logo screen: a solid fill, a centred title and faint small text in the bottom-left
 * corner.
 */
package com.galsaria.stardash.ui;

import com.galsaria.utils.GUI;
import com.galsaria.utils.Render;

public class uicore {
	public static int menuSelectedItem,menuMaxItems,menuAlpha,menuSelectedItem2,menuSelectedItem3;
	public static boolean menuUserPickedIt;

	
	public final static void renderLogo(int timer) {
		Render.drawPaint(255, 24, 0 ,0 );
		GUI.renderText("a c m e g a m e s", 0,  GUI.textCenter, 48, 240, 0);

		// Alpha is restored afterwards so later drawing is not faded.
		Render.setAlpha(64);
		GUI.renderText("v2.0.3", 0,  8, Render.height-8, 45, 0);
		Render.setAlpha(255);

	}
}
