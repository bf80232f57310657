package com.galsaria.stardash;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the store page of this package and finishes the activity.
 */
public class BuyDialogListener
implements DialogInterface.OnClickListener {
    private final Activity activity;

    public BuyDialogListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + this.activity.getPackageName()));
        try {
            this.activity.startActivity(intent);
        }
        catch (ActivityNotFoundException e) {
            // no store on this device: the activity still finishes
        }
        this.activity.finish();
    }
}
