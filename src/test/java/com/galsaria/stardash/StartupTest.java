/*
 * Drives the Startup activity through Robolectric. The refusing licence check leads to a dialog
 * whose Buy and Quit buttons either open the store page or just finish. Lifecycle pauses and saved
 * state reach the canvas, and keyboard detection follows the configuration and the device. The
 * canvas's version text follows the package, and its render thread lives only as long as the
 * surface.
 */
package com.galsaria.stardash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;

import com.galsaria.game.ArcadeCanvas;
import com.galsaria.game.RenderThread;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;

/** Startup as Android starts it: the licence stand-in always refuses. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    private static Startup start() {
        // setup runs create, start, post-create, resume and visible, so the dialog is already up
        // on return.
        return Robolectric.buildActivity(Startup.class).setup().get();
    }

    private static void click(int which) {
        // AlertDialog delivers button clicks as a message to the main looper, so idling it lets
        // the click handler run before the caller checks the result.
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void unlicensedDialogShows() {
        Startup activity = start();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Title and message come from string resources, while the button labels below are fixed
        // English text.
        assertEquals(activity.getString(R.string.unlicensed_dialog_title), shadowOf(dialog).getTitle().toString());
        assertEquals(activity.getString(R.string.unlicensed_dialog_body), shadowOf(dialog).getMessage().toString());
        assertEquals("Buy", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals("Quit", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
    }

    @Test
    public void buyOpensStorePageAndFinishes() {
        Startup activity = start();
        click(AlertDialog.BUTTON_POSITIVE);
        // getNextStartedActivity hands back the next intent the activity started; null means none
        // was started, as the Quit test checks.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.galsaria.stardash", intent.getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void quitFinishes() {
        Startup activity = start();
        click(AlertDialog.BUTTON_NEGATIVE);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pauseResumeAndSavedStateReachCanvas() {
        // The controller is kept so pause, resume and state saving can be driven one by one.
        ActivityController<Startup> controller = Robolectric.buildActivity(Startup.class).setup();
        controller.pause();
        // paused is static on ArcadeCanvas, so it is read on the class rather than on an instance.
        assertTrue(ArcadeCanvas.paused);
        controller.resume();
        assertFalse(ArcadeCanvas.paused);
        // A one-element array lets the anonymous subclass record the bundle it receives.
        Bundle[] saved = new Bundle[1];
        // The activity's canvas field is swapped for a subclass that records its bundle, so saving
        // can be traced to it.
        controller.get().canvas = new ArcadeCanvas(controller.get(), null) {
            @Override
            public Bundle saveState(Bundle bundle) {
                saved[0] = bundle;
                return bundle;
            }
        };
        Bundle bundle = new Bundle();
        controller.saveInstanceState(bundle);
        // The canvas receives the very bundle passed to saveInstanceState, not another one.
        assertSame(bundle, saved[0]);
    }

    @Test
    public void exposedHardKeyboardCounts() {
        ActivityController<Startup> controller = Robolectric.buildActivity(Startup.class).setup();
        // Under the default configuration no keyboard is reported; exposing a hard keyboard
        // through a configuration change makes it true.
        assertFalse(controller.get().canvas.hasKeyboard);
        Configuration config = new Configuration(controller.get().getResources().getConfiguration());
        config.hardKeyboardHidden = Configuration.HARDKEYBOARDHIDDEN_NO;
        assertTrue(controller.configurationChange(config).get().canvas.hasKeyboard);
    }

    @Test
    @Config(qualifiers = "keyshidden-navexposed")
    public void shownNavigationCountsOnlyOnR800() {
        // With navigation exposed and keys hidden, the default device reports no keyboard, while
        // the same configuration on device R800 does.
        assertFalse(start().canvas.hasKeyboard);
        ShadowBuild.setDevice("R800");
        assertTrue(start().canvas.hasKeyboard);
    }

    @Test
    public void versionTextIsManifestVersionName() throws Exception {
        Startup activity = start();
        // The expected text is the manifest versionName with a leading v.
        String name = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        assertNotNull(name);
        assertEquals("v" + name, activity.canvas.version);
    }

    @Test
    public void surfaceThreadsStopWithTheSurface() throws Exception {
        ArcadeCanvas canvas = start().canvas;
        // surfaceCreated starts the render thread; it is dead and the field is null as soon as
        // surfaceDestroyed returns, so destruction waits for the thread.
        canvas.surfaceCreated(canvas.getHolder());
        RenderThread renderer = canvas.renderer;
        assertTrue(renderer.isAlive());
        canvas.surfaceDestroyed(canvas.getHolder());
        assertFalse(renderer.isAlive());
        assertNull(canvas.renderer);
    }
}
