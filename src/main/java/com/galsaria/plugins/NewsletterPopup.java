package com.galsaria.plugins;

/**
 * The newsletter sign-up that a launcher may hand in through ArcadeCanvas.myNewsLetter.
 */
public interface NewsletterPopup {
    void handlePopup();
}
