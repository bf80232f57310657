package com.galsaria.utils;

/**
 * Localised text. The game ships in one language, so a name stands for its own text.
 */
public class Local {
    public static String get(String name) {
        return name;
    }
}
