package com.galsaria.utils;

/**
 * Callbacks for the GUI widgets. A widget calls only the methods that fit it; the rest do nothing.
 * A listener made around another one keeps it in subListener, so it can pass the call on.
 */
public abstract class GUIListener {
    protected GUIListener subListener;

    public GUIListener() {
    }

    public GUIListener(GUIListener subListener) {
        this.subListener = subListener;
    }

    public void onSelected() {
    }

    public void onPrevious() {
    }

    public void onNext() {
    }

    public void onButtonLeft() {
    }

    public void onButtonMid() {
    }

    public void onButtonRight() {
    }
}
