/*
 * Sets up a fullscreen landscape activity around the ArcadeCanvas from its layout, handing it this
 * activity, the sensor service, display orientation, keyboard state and a version label. onCreate
 * also starts an asynchronous license check and initializes the OpenFeint library with a
 * notification delegate. Lifecycle callbacks forward to the canvas: onPause and onStop pause it,
 * onResume resumes it, and instance state passes through saveState. onStart and onStop open and
 * close a Flurry analytics session, and keyboard state is recomputed on every configuration
 * change.
 */
package com.galsaria.stardash;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import com.openfeint.api.Notification;
import com.openfeint.api.OpenFeint;
import com.openfeint.api.OpenFeintSettings;

public class Startup
extends Activity {
    // salt for the license response obfuscator
    private static final byte[] salt = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0};
    private NotificationDelegate notificationDelegate;
    private com.android.vending.licensing.LicenseChecker licenseChecker;
    private com.android.vending.licensing.LicenseCheckerCallback licenseCallback;
    public com.galsaria.game.ArcadeCanvas canvas;

    /**
     * Devices whose Build.DEVICE contains "R800" also count a visible navigation control as a
     * keyboard; every other device counts only a visible hardware keyboard.
     */
    private void updateKeyboardState() {
        if (Build.DEVICE.contains("R800")) {
            if (this.getResources().getConfiguration().hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO
                    || this.getResources().getConfiguration().navigationHidden == Configuration.NAVIGATIONHIDDEN_NO) {
                this.canvas.hasKeyboard = true;
            } else {
                this.canvas.hasKeyboard = false;
            }
        } else {
            this.canvas.hasKeyboard = false;
            if (this.getResources().getConfiguration().hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO) {
                this.canvas.hasKeyboard = true;
            }
        }
    }

    /**
     * Falls back to "??" when the package manager cannot find this package, so the canvas label
     * becomes "v??".
     */
    private String getVersionName() {
        String version = "??";
        try {
            version = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        }
        catch (PackageManager.NameNotFoundException e) {
            version = "??";
        }
        return version;
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        this.updateKeyboardState();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The no-title feature has to be requested before setContentView below; requesting it
        // afterwards throws AndroidRuntimeException.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        this.setContentView(R.layout.main);
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // The layout's graphics view must be an ArcadeCanvas; every later canvas call here depends on
        // this cast.
        this.canvas = (com.galsaria.game.ArcadeCanvas)this.findViewById(R.id.graphics);
        // The device ID goes into the license policy's AES key derivation, tying stored license
        // data to this device.
        String deviceId = Settings.Secure.getString(this.getContentResolver(), "android_id");
        this.licenseCallback = new LicenseCallback(this);
        this.licenseChecker = new com.android.vending.licensing.LicenseChecker(this, new com.android.vending.licensing.ServerManagedPolicy(this, new com.android.vending.licensing.AESObfuscator(salt, this.getPackageName(), deviceId)), "YOUR_BASE64_LICENSE_PUBLIC_KEY");
        this.setProgressBarIndeterminateVisibility(true);
        // The check runs asynchronously; its result arrives later through LicenseCallback, which
        // holds this activity.
        this.licenseChecker.checkAccess(this.licenseCallback);
        OpenFeint.initialize(this, new OpenFeintSettings("Stardash", "YOUR_OPENFEINT_PRODUCT_KEY", "YOUR_OPENFEINT_PRODUCT_SECRET", "YOUR_OPENFEINT_APP_ID"), new OpenFeintCallback(this));
        this.notificationDelegate = new NotificationDelegate();
        Notification.setDelegate(this.notificationDelegate);
        // Sensor service and display orientation are stored on the canvas's public fields for its
        // own use.
        this.canvas.sensorManager = (SensorManager)this.getSystemService("sensor");
        Display display = ((WindowManager)this.getSystemService("window")).getDefaultDisplay();
        this.canvas.displayOrientation = display.getOrientation();
        if (this.getResources().getConfiguration().hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO) {
            this.canvas.hasKeyboard = true;
        } else {
            this.canvas.hasKeyboard = false;
        }
        // Links the canvas back to this activity before its surface exists, which surfaceCreated
        // needs for the display density.
        this.canvas.setActivity(this);
        this.canvas.setKeepScreenOn(true);
        this.canvas.version = "v" + this.getVersionName();
        // Applies the device-specific keyboard rule, so its result is the hasKeyboard value left
        // after onCreate.
        this.updateKeyboardState();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = new AlertDialog.Builder(this).setTitle(R.string.unlicensed_dialog_title).setMessage(R.string.unlicensed_dialog_body).setPositiveButton(R.string.buy_button, new BuyDialogListener(this)).setNegativeButton(R.string.quit_button, new QuitDialogListener(this)).create();
        return dialog;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the license checker release what it holds once the activity ends.
        if (this.licenseChecker != null) {
            this.licenseChecker.onDestroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // pauseGame acts only once, so when onStop calls it after onPause the second call does
        // nothing.
        this.canvas.pauseGame();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only onResume resumes; onStart does not, so a game paused by onStop stays paused until
        // onResume follows.
        this.canvas.resumeGame();
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        this.canvas.saveState(bundle);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each session started here is ended in onStop, keeping the start and end calls paired
        // with the activity's visible lifetime.
        com.flurry.android.FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
    }

    @Override
    protected void onStop() {
        super.onStop();
        this.canvas.pauseGame();
        com.flurry.android.FlurryAgent.onEndSession(this);
    }
}
