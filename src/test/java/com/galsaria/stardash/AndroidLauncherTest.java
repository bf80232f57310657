/*
 * Runs AndroidLauncher under Robolectric with a faked touchscreen and device feature, and checks
 * the Globals flags it sets, that it becomes Gdx.app with startCanvas as listener, what leaving
 * the activity does to GameState, and the newsletter prompt. setUp points the standard HTTP proxy
 * properties at a local SubscribeServer, so HTTP requests that honour them reach it, and the tests
 * read its addresses list; tearDown undoes this. The session helper stands for one run of the
 * prompt check, and the prompt tests read askedCount and opsubs from the Preferences to see what
 * was counted and sent.
 */
package com.galsaria.stardash;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.EditText;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.android.AndroidApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import subscribe.SubscribeServer;

@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {
    private ActivityController<AndroidLauncher> controller;
    private AndroidLauncher activity;
    private SubscribeServer server;

    /**
     * Both features are set before setup(), which takes the activity through create, start and
     * resume, so the launcher reads them on its first start.
     */
    private void launch(boolean touchscreen, boolean chrome) {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        shadowOf(pm).setSystemFeature(PackageManager.FEATURE_TOUCHSCREEN, touchscreen);
        shadowOf(pm).setSystemFeature("org.chromium.arc.device_management", chrome);
        controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        activity = controller.get();
    }

    @Before
    public void setUp() throws Exception {
        // Each flag starts opposite to what launch should leave, so
        // launchSetsFlagsAndStartsTheGame can tell that the launcher itself changed it.
        Globals.DEBUGGING = true;
        Globals.isAndroidTV = false;
        Globals.isAndroidOnChrome = false;
        server = new SubscribeServer(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    @After
    public void tearDown() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop();
    }

    @Test
    public void launchSetsFlagsAndStartsTheGame() {
        launch(false, true);
        // The expected flags: no touchscreen gives isAndroidTV, the device feature gives
        // isAndroidOnChrome, and DEBUGGING is cleared.
        assertFalse(Globals.DEBUGGING);
        assertTrue(Globals.isAndroidTV);
        assertTrue(Globals.isAndroidOnChrome);
        assertSame(activity, Gdx.app);
        assertSame(AndroidLauncher.startCanvas, ((AndroidApplication) Gdx.app).getApplicationListener());
        assertSame(activity, AndroidLauncher.startCanvas.myNewsLetter);
    }

    @Test
    public void touchDeviceIsNoTvNorChrome() {
        launch(true, false);
        assertFalse(Globals.isAndroidTV);
        assertFalse(Globals.isAndroidOnChrome);
    }

    @Test
    public void leavingDuringPlayOpensThePauseMenu() {
        launch(true, false);
        // Puts the game into play as the pause path sees it: a profile, a start time and INGAME.
        // controller.pause() then runs the activity's onPause.
        myCanvas.activePlayer = new PlayerProfile();
        myCanvas.gameStart = System.currentTimeMillis();
        myCanvas.GameState = myCanvas.INGAME;
        controller.pause();
        assertEquals(myCanvas.INPAUSE, myCanvas.GameState);
    }

    @Test
    public void leavingElsewhereChangesNothing() {
        launch(true, false);
        myCanvas.GameState = myCanvas.INMENU;
        controller.pause();
        assertEquals(myCanvas.INMENU, myCanvas.GameState);
    }

    private AlertDialog session() {
        // getLatestAlertDialog keeps returning the last dialog ever shown, so comparing before and
        // after tells a new prompt from an old one.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        AndroidLauncher.startCanvas.myNewsLetter.handlePopup();
        // Idles the main looper so any dialog posted to it is shown before the check.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
        return latest == before ? null : latest;
    }

    private Preferences prefs() {
        return Gdx.app.getPreferences("com.galsaria.net.stardashsub");
    }

    @Test
    public void okOnSessionThreeSubscribes() throws Exception {
        launch(true, false);
        // The first two sessions show nothing; the third one asks.
        assertNull(session());
        assertNull(session());
        AlertDialog dialog = session();
        assertNotNull(dialog);
        ((EditText) shadowOf(dialog).getView()).setText("player@example.com");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Gives the subscription up to about 5 seconds (100 polls of 50 ms) to set opsubs before
        // the asserts run.
        for (int i = 0; i < 100 && !prefs().getBoolean("opsubs", false); i++) Thread.sleep(50);
        assertEquals(java.util.List.of("player@example.com"), server.addresses);
        assertTrue(prefs().getBoolean("opsubs", false));
        // Once subscribed, later sessions show no prompt and askedCount stays at 1.
        assertNull(session());
        assertNull(session());
        assertEquals(1, prefs().getInteger("askedCount"));
    }

    @Test
    public void cancelCountsTheAskAndSendsNothing() {
        launch(true, false);
        session();
        session();
        AlertDialog dialog = session();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(1, prefs().getInteger("askedCount"));
        assertTrue(server.addresses.isEmpty());
        assertFalse(prefs().getBoolean("opsubs", false));
        // After a cancel the next session is skipped and the one after asks again, raising
        // askedCount to 2.
        assertNull(session());
        assertNotNull(session());
        assertEquals(2, prefs().getInteger("askedCount"));
    }
}
