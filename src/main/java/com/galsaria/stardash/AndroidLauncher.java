/*
 * Android entry activity that configures the libGDX backend and creates the game canvas. It
 * records in Globals whether the device lacks a touchscreen (TV) or reports the Chrome OS feature,
 * then starts the canvas as the application listener. It also acts as the canvas's newsletter
 * hook: the canvas calls handlePopup, which moves to the UI thread, where checkSubscription counts
 * sessions in a libGDX Preferences store and may show an email dialog. On OK, a worker thread
 * sends the address in an HTTP GET and stores a subscribed flag when a response line parses to 0.
 */
package com.galsaria.stardash;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.galsaria.plugins.NewsletterPopup;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

public class AndroidLauncher
        extends AndroidApplication
        implements ApplicationListener, NewsletterPopup {
    /**
     * Static so onPause can reach the running canvas; it is assigned in onCreate before initialize
     * and null-checked before use.
     */
    static myCanvas startCanvas;
    private static final String gameName = "stardash";
    /**
     * Lifetime cap on prompts, enforced through the askedCount preference.
     */
    private static final int showMaxTimes = 3;
    /**
     * After the first prompt, sessions whose count is a multiple of this are further chances, but
     * only while not subscribed.
     */
    private static final int showEveryXsessionsAfter = 5;
    private static final int showAfterPlaysession = 3;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();

        cfg.useImmersiveMode = true;
        cfg.useWakelock = true;
        cfg.maxSimultaneousSounds = 48;

        startCanvas = new myCanvas();
        // Gives the canvas this activity as its NewsletterPopup so game code can trigger
        // handlePopup.
        startCanvas.myNewsLetter = this;
        Globals.DEBUGGING = false;

        // no touchscreen: treat as a TV device with controller input
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN)) {
            Globals.isAndroidTV = true;
        }
        String buildManufacturer = Build.MANUFACTURER.toLowerCase();

        // chrome os check
        if (getPackageManager().hasSystemFeature("org.chromium.arc.device_management")) {
            Globals.isAndroidOnChrome = true;
        }

        // The backend drives startCanvas from here on, so this class's empty create, render and
        // dispose are not the ones the game loop calls.
        initialize(startCanvas, cfg);
    }


    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void create() {

    }

    @Override
    public void render() {

    }

    @Override
    public void pause() {

    }


    @Override
    public void resume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        super.onPause();

        // check if paused in main game, then put up pause screen!
        if (startCanvas != null) {
            if (myCanvas.GameState == myCanvas.INGAME) {
                startCanvas.initPauseMenu();
            }
        }
    }

    @Override
    public void dispose() {

    }

    @Override
    public void handlePopup() {
        // AlertDialog must be built on the Android UI thread, while libGDX game code runs on its
        // own render thread.
        runOnUiThread(this::checkSubscription);
    }

    private final void checkSubscription() {

        // The store name is built from gameName; the worker thread below opens the same name to
        // set the flag.
        Preferences prefz = Gdx.app.getPreferences("com.galsaria.net." + gameName + "sub");
        boolean subscribed = prefz.getBoolean("opsubs", false);

        int showtimes = prefz.getInteger("askedCount", 0);
        // Every call counts one session, and the increment is flushed even when no dialog follows.
        int playthroughs = prefz.getInteger("session", 0);
        playthroughs++;
        prefz.putInteger("session", playthroughs);

        prefz.flush();
        // Trace for a player who never subscribes: session 3 prompts (askedCount 1), 4 does not, 5
        // and 10 prompt (askedCount 2 and 3), and from 15 on the cap stops it. Session 3 prompts
        // even when the subscribed flag is already set.
        if (playthroughs >= showAfterPlaysession && showtimes < showMaxTimes) {
            // after the 3rd or every 5th playthrough ask again
            if (playthroughs == showAfterPlaysession ||
                    (playthroughs % showEveryXsessionsAfter == 0 && !subscribed)) {
                // The count rises before the dialog shows, so a cancelled or ignored prompt still
                // uses one of the three.
                showtimes++;
                prefz.putInteger("askedCount", showtimes);
                prefz.flush();

                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle("Brightcore game news!");
                String message = "Sorry for the pop-up! but if you enjoy my game," +
                        "\n\t" +
                        "and want to stay updated on more Brightcore game news, updates and tips and tricks." +
                        "\n\t" +
                        "\n\t" +
                        "Then please join my newsletter, and I'll personally keep you informed!" +
                        "\n\tJust enter your email:";
                builder.setMessage(message);
                builder.setIcon(R.mipmap.ic_launcher);
                final EditText input = new EditText(this);
                input.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                builder.setView(input);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Read on the UI thread inside the click handler and made final so the
                        // worker runnable can capture it.
                        final String specifiedMail = input.getText().toString();
                        // Network I/O runs off the main thread, where Android raises
                        // NetworkOnMainThreadException.
                        Thread t = new Thread(new Runnable() {
                            @Override
                            public void run() {

                                try {
                                    // Escapes characters such as @ and + so the address survives
                                    // as a single query parameter.
                                    String encodedMail = URLEncoder.encode(specifiedMail, "UTF-8");
                                    String urlstring = "http://www.brightcore.example/subscribefromgame.php?game=" +
                                            gameName + "&email=" + encodedMail;
                                    URL url = new URL(urlstring);
                                    URLConnection connx = url.openConnection();
                                    connx.setRequestProperty("User-Agent", "Mozilla/5.0");

                                    BufferedReader in =
                                            new BufferedReader(
                                                    new InputStreamReader(connx.getInputStream()));
                                    String inputLine;
                                    // Each response line must be an integer; a 0 on any line sets
                                    // the subscribed flag. A non-numeric line throws
                                    // NumberFormatException and ends the loop in the catch below.
                                    while ((inputLine = in.readLine()) != null) {
                                        int good = Integer.parseInt(inputLine);
                                        if (good == 0) {
                                            Preferences prefz = Gdx.app.getPreferences("com.galsaria.net." + gameName + "sub");
                                            prefz.putBoolean("opsubs", true);
                                            prefz.flush();
                                        }
                                    }
                                    in.close();
                                } catch (MalformedURLException e) {
                                    System.out.println("couldn't connect or access brightcore.example subscription script");

                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();

                                } catch (IOException | NumberFormatException ioe) {
                                    System.out.println("couldn't connect or access brightcore.example subscription script");
                                }
                            }
                        });
                        t.start();

                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Closes without sending or storing anything.
                        dialog.cancel();
                    }
                });

                builder.show();


            }
        }
    }
}
