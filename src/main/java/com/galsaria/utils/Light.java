package com.galsaria.utils;

import com.badlogic.gdx.graphics.Color;

/**
 * The light map that ArcadeCanvas multiplies over the scene while isLightRendering is set. The
 * buffer is cleared to ambientColor; this game places no lights of its own on it.
 */
public class Light {
    public static Color ambientColor = new Color(1f, 1f, 1f, 1f);

    public static void render() {
    }
}
