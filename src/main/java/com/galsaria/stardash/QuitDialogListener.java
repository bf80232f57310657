/*
 * Closes the app's screen: a click on any dialog button finishes the given activity, and the
 * dialog and button are ignored.
 */
package com.galsaria.stardash;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Finishes the activity.
 */
public class QuitDialogListener
implements DialogInterface.OnClickListener {
    private final Activity activity;

    public QuitDialogListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }
}
