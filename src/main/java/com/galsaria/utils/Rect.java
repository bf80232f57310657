package com.galsaria.utils;

/**
 * A rectangle given by its left, top, right and bottom edges, in pixels with y growing downwards.
 */
public class Rect {
    public int left, top, right, bottom;

    public final void set(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public final int width() {
        return right - left;
    }

    public final int height() {
        return bottom - top;
    }
}
