package com.galsaria.stardash;

import android.app.Activity;

import com.android.vending.licensing.LicenseCheckerCallback;

/**
 * Answers the licence check: a refusal (or an error, which confirms no licence either) shows the
 * unlicensed dialog on the UI thread; an allowed answer lets the game go on.
 */
public class LicenseCallback
implements LicenseCheckerCallback {
    private final Activity activity;

    public LicenseCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void allow() {
    }

    @Override
    public void dontAllow() {
        if (this.activity.isFinishing()) {
            return;
        }
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LicenseCallback.this.activity.showDialog(0);
            }
        });
    }

    @Override
    public void applicationError(int errorCode) {
        this.dontAllow();
    }
}
