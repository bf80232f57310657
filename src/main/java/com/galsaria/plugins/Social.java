package com.galsaria.plugins;

/**
 * A social or score service that a launcher may hand in through ArcadeCanvas.mySocial.
 */
public interface Social {
    void initSocial();

    void loginSocial();

    void processInfo();

    void disposeSocial();
}
