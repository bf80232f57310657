package com.galsaria.stardash;

import android.app.Activity;

import com.openfeint.api.OpenFeint;

/**
 * The callback Startup gives the sign-in service; it reacts to nothing.
 */
public class OpenFeintCallback
extends OpenFeint.Callback {
    public OpenFeintCallback(Activity activity) {
    }
}
