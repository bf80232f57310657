/*
 * Runs a libGDX application loop that draws each game frame into a small off-screen frame buffer
 * and then scales that buffer up to fill the window, so the game keeps a fixed low pixel height on
 * any screen. create detects the platform, sets up input and picks the pixel size, and render
 * builds the frame buffers lazily on its first call. render then limits the low-resolution pass by
 * elapsed time, can multiply a light buffer onto the game image, and draws a status bar and
 * console at finer virtual resolutions. The game work itself goes through instance methods whose
 * bodies are empty here, so a subclass that overrides them supplies it. Most state is static and
 * shared with Render and GameInput, above all Render.width and Render.height, which render changes
 * for a moment and then restores.
 */
package com.galsaria.utils;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.controllers.Controllers;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.galsaria.controller.GameInput;
import com.galsaria.controller.MFIController;
import com.galsaria.plugins.NewsletterPopup;
import com.galsaria.plugins.ScriptConsole;
import com.galsaria.plugins.Social;
import com.galsaria.stardash.Globals;

public class ArcadeCanvas implements ApplicationListener {

    /**
     * Each flag checks the lowercased os.name property for a substring, so any name containing
     * "mac" counts as a Mac, for example.
     */
    public static final boolean IS_MAC = System.getProperty("os.name").toLowerCase().indexOf("mac") >= 0;
    public static final boolean IS_WINDOWS = System.getProperty("os.name").toLowerCase().contains("windows");
    public static final boolean IS_LINUX = System.getProperty("os.name").toLowerCase().indexOf("linux") >= 0;

    /**
     * create copies argument_noController into GameInput, so it has to be set before create runs.
     * setDisplayMode reads argument_forceWindowed on every call, and render checks
     * argument_hasConsole on every frame.
     */
    public static boolean argument_noController = false;
    public static boolean argument_forceWindowed = false;
    public static boolean argument_hasConsole = false;


    /**
     * Holds one of the constants below. create sets ININIT, and render compares the value only
     * with INGAME, both to choose between GameLoop and LogicLoop and to decide whether doControlls
     * runs.
     */
    public static int GameState;
    public static final int ININIT = 1, INLOADER = 2, INSPLASH = 3, INMENU = 4, INPAUSE = 5, INGAME = 6;

    /**
     * render sets these to true after more than 300 ms and more than 1000 ms, but nothing in this
     * class sets them back to false.
     */
    public static boolean worldTickUpdate;
    public static boolean secondPassed;
    /**
     * Goes up once per low-resolution pass and goes back to 0 once it passes 1000, so it stays
     * between 0 and 1000.
     */
    public static int worldTicks;
    public static boolean paused;
    public static boolean isLightRendering;

    public static boolean isFullScreen = false;

    public static int windowedModeID = 1;

    public static Graphics.DisplayMode[] modes;
    /**
     * A null value means render must call generateFrameBuffers. The main buffer and lightBuffer
     * are always created together and dropped together.
     */
    private static FrameBuffer m_fbo;
    private static FrameBuffer lightBuffer;
    private static TextureRegion m_fboRegion = null;
    private static TextureRegion lightBufferRegion;
    private static int fallbackModeID;
    /**
     * Holds the index into modes of the last fullscreen mode chosen by setDisplayMode, or -1
     * before any mode has been chosen.
     */
    public static int currentModeID = -1;


    /**
     * These are column indexes into each row of windowedModes.
     */
    public static final int
            propWinID = 0,
            propWinWidth = 1,
            propWinHeight = 2;

    /**
     * Each row is {id, width, height}. fetchWindowMode returns the last row, id 999, for any id
     * that is not in the table.
     */
    public static final int[][] windowedModes = {
            {0, 1024, 640},
            {1, 1024, 768},
            {2, 1080, 720},
            {3, 1152, 720},
            {4, 1280, 720},
            {5, 1280, 800},
            {6, 1440, 900},
            {7, 1600, 900},
            {8, 1680, 1050},
            {9, 1920, 1200},
            {999, 9999, 9999},
    };

    /**
     * loopStart and loopEnd limit how often the low-resolution pass runs. loopPause marks the
     * one-second counter and loopTickUpdate the 300 ms tick.
     */
    private long loopStart, loopEnd, loopPause, loopTickUpdate;
    private int fpsCount;

    public boolean switchFullScreen;
    /**
     * The lock keeps a held Alt+Enter from firing again on every frame until the keys are
     * released.
     */
    public boolean switchFullScreenLocked;

    public Social mySocial = null;
    public NewsletterPopup myNewsLetter = null;
    public ScriptConsole myConsole = null;
    public MFIController myMFIController = null;

    public static Texture[] sprites;

    /**
     * Set by Alt+Enter, and possibly by outside code because the field is public. render consumes
     * it once by switching between windowed and fullscreen mode.
     */
    public boolean triggerFullScreenSwitch = false;

    @Override
    public void create() {
        // Init stuff
        Globals.isDesktop = false;
        Globals.isAndroid = false;
        Globals.isIOS = false;
        // Android and iOS are marked as touchscreen platforms. Every other application type,
        // headless included, is treated as a desktop with a keyboard.
        switch (Gdx.app.getType()) {
            case Android: {
                // android
                Globals.isAndroid = true;
                GameInput.IS_ANDROID = true;
                GameInput.isTouchscreen = true;
                break;
            }
            case iOS: {
                // ios
                Globals.isIOS = true;
                GameInput.IS_IOS = true;
                GameInput.isTouchscreen = true;
                break;
            }
            default: {
                GameInput.isDesktop = true;
                GameInput.isKeyboard = true;
                Globals.isDesktop = true;
                break;
            }
        }


        setConsoleInfo();


        //-------------- render .. set a temp low res
        loopEnd = -1;
        // Setting both to -1 makes the first render call run the low-resolution pass whatever the
        // time.
        loopStart = -1;
        Render.initRender();

        Render.fullScreenWidth = Gdx.graphics.getWidth();
        Render.fullScreenHeight = Gdx.graphics.getHeight();

        Render.maxVertical = 160;
        // Setting -1 stops setPixelSize from returning early. On a fresh start m_fbo is still
        // null, so no texture regions are made here and render builds them later.
        Render.currentVertical = -1;
        setPixelSize(Render.maxVertical);

        //-------------- get ready to load sprites
        sprites = new Texture[32];


        //-------------- controls
        Gdx.app.getInput().setInputProcessor(GameInput.myProcessor);

        // Catching the back and menu keys keeps them inside the game instead of letting the system
        // handle them. A caught cursor is hidden and held to the window on desktop.
        Gdx.input.setCatchBackKey(true);
        Gdx.input.setCatchMenuKey(true);
        Gdx.input.setCursorCatched(true);

        if (argument_noController == true) {
            GameInput.ARGUMENT_NOCONTROLLERS = true;
        }

        //---timer
        loopPause = System.currentTimeMillis();
        loopTickUpdate = System.currentTimeMillis();


        GameState = ININIT;
    }

    public void setConsoleInfo() {

    }

    @Override
    public void dispose() {
        if (mySocial != null) {
            mySocial.disposeSocial();
        }

        // The check on m_fbo also covers lightBuffer, because generateFrameBuffers creates both
        // and resize drops both.
        Render.batch.dispose();
        // The buffers are static: a new start in the same process makes them again in its own
        // context.
        if (m_fbo != null) {
            m_fbo.dispose();
            m_fbo = null;
            lightBuffer.dispose();
            lightBuffer = null;
        }
        if (myNewsLetter != null) {
            myNewsLetter.handlePopup();
        }
    }

    @Override
    public void pause() {
        ;
    }

    @Override
    public void resume() {
        ;
    }

    /**
     * Returns at once if the height is already current, and clamps it to Render.maxVertical. The
     * width works out to fullScreenWidth divided by floor(fullScreenHeight / height). For example,
     * a 1920x1080 window with height 160 gives floor(6.75) = 6, so the width is 1920 / 6 = 320.
     */
    public static void setPixelSize(int p_pixelheight) {
        if (p_pixelheight == Render.currentVertical) {
            return;
        }
        if (p_pixelheight > Render.maxVertical) {
            p_pixelheight = Render.maxVertical;
        }

        Render.currentVertical = p_pixelheight;
        Render.height = p_pixelheight;

        Render.width = (int) ((Render.fullScreenWidth / (Render.fullScreenHeight / (Render.fullScreenHeight / Math.floor(Render.fullScreenHeight / Render.height)))));
        Globals.debug("__sizechanged:ok");
        Globals.debug("__display:" + Render.fullScreenWidth + "x" + Render.fullScreenHeight + "  -  pixels:" + Render.width + "x" + Render.height);

        m_fboRegion = null;

        setPixelFrameBuffers();
    }


    /**
     * Does nothing until the buffers exist. Each region is Render.width by Render.height, taken at
     * an offset of the buffer height minus Render.height, so only the part holding the game image
     * is used and not the rest of the power-of-two texture.
     */
    public static void setPixelFrameBuffers() {
        if (m_fbo == null) {
            return;
        }
        m_fboRegion = new TextureRegion(m_fbo.getColorBufferTexture(), 0, m_fbo.getHeight() - Render.height, Render.width, Render.height);
        m_fboRegion.flip(false, false);

        lightBufferRegion = new TextureRegion(lightBuffer.getColorBufferTexture(), 0,
                lightBuffer.getHeight() - Render.height, Render.width, Render.height);
        lightBufferRegion.flip(false, false);
    }

    @Override
    public void resize(int width, int height) {
        Render.fullScreenWidth = width;
        Render.fullScreenHeight = height;

        // -1 makes setPixelSize work out the width again for the new window size.
        int p_vertical = Render.currentVertical;
        Render.currentVertical = -1;
        setPixelSize(p_vertical);

        if (m_fbo != null) {
            // drop the frame buffers, render() creates them again for the new size
            m_fbo.dispose();
            m_fbo = null;

            if (lightBuffer != null) {
                lightBuffer.dispose();
                lightBuffer = null;
            }
        }

        // Setting the count to zero makes render call GameInput.initControllers again at its next
        // one-second mark.
        if (GameInput.controllersFound > 0) {
            Controllers.clearListeners();
        }
        GameInput.controllersFound = 0;
    }


    /**
     * Sizes both buffers for Render.maxVertical, which setPixelSize never exceeds, so any smaller
     * pixel height fits. For example, 1920x1080 with a maximum of 160 gives a scale of 6, a
     * 320x180 image and 512x256 buffers. Nearest filtering keeps the pixels sharp when render
     * scales them up. The main buffer has no alpha, while the light buffer has alpha.
     */
    public final void generateFrameBuffers() {
        if (m_fbo != null) {
            m_fbo.dispose();
        }

        int pixel_fbo_height = (int) (Render.fullScreenHeight / Math.floor(Render.fullScreenHeight / Render.maxVertical));
        int pixel_fbo_width = (int) (Render.fullScreenWidth / (Render.fullScreenHeight / (Render.fullScreenHeight / Math.floor(Render.fullScreenHeight / Render.maxVertical))));

        m_fbo = new FrameBuffer(Pixmap.Format.RGB888, PowerOf2(pixel_fbo_width), PowerOf2(pixel_fbo_height), false);
        m_fbo.getColorBufferTexture().setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);

        if (lightBuffer != null) {
            lightBuffer.dispose();
        }
        lightBuffer = new FrameBuffer(Pixmap.Format.RGBA8888, PowerOf2(pixel_fbo_width), PowerOf2(pixel_fbo_height),
                false);
        lightBuffer.getColorBufferTexture().setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);

        setPixelFrameBuffers();
    }


    /**
     * Called from render's low-resolution pass when GameState is INGAME, with m_fbo bound; the
     * body is empty here.
     */
    public void GameLoop() {
        ;
    }

    /**
     * Called from render on every frame while GameState is INGAME, before the timed pass.
     */
    public void doControlls() {
        ;
    }

    /**
     * Called at the end of each low-resolution pass, after the last drawing into m_fbo.
     */
    public void resetControllCheck() {
        ;
    }

    /**
     * Called from the low-resolution pass in every state other than INGAME.
     */
    public void LogicLoop() {
        ;
    }

    /**
     * Called after the light buffer has been multiplied onto the image, with m_fbo bound again and
     * normal alpha blending set.
     */
    public void renderPostLights() {
        ;
    }

    /**
     * Called on every frame after the scaled image has been drawn, while Render.width and
     * Render.height hold the 240-row status bar resolution.
     */
    public void renderStatusbar() {
        ;
    }

    @Override
    public void render() {

        if (m_fbo == null) {
            generateFrameBuffers();
        }

        // Only a new press of Alt+Enter sets the trigger. The lock stays set until Enter or both
        // Alt keys are released.
        if (Gdx.input.isKeyPressed(Input.Keys.ENTER)
                && ((Gdx.input.isKeyPressed(Input.Keys.ALT_LEFT)) || (Gdx.input.isKeyPressed(Input.Keys.ALT_RIGHT)))) {
            if (switchFullScreenLocked == false) {
                switchFullScreen = true;
                switchFullScreenLocked = true;
                triggerFullScreenSwitch = true;
            }
        } else {
            switchFullScreen = false;
            switchFullScreenLocked = false;
        }

        if (triggerFullScreenSwitch == true) {
            // Asks for a 1080x720 window when leaving fullscreen. When entering fullscreen,
            // setDisplayMode swaps in the desktop size instead.
            setDisplayMode(1080, 720, !isFullScreen);
            triggerFullScreenSwitch = false;
        }

        GameInput.convertMouseToScreenCoords();
        GameInput.convertTouchToScreenCoords();

        if (GameState == INGAME) {
            doControlls();
        }

        // The pass runs only when at least 21 ms lie between the last pass start and the end of
        // the previous frame. Because loopEnd lags by one frame, at 60 Hz (frames 16.7 ms apart)
        // the pass runs on frames 1 and 4, about every 50 ms, and the frames in between only
        // redraw the last image.
        if (((loopEnd - loopStart) >= 21) || (loopEnd < 0) || (loopStart < 0)) {
            // get new delta
            loopStart = System.currentTimeMillis();
            worldTicks++;
            if (worldTicks > 1000) {
                worldTicks = 0;
            }

            m_fbo.begin();

            Gdx.gl.glDisable(GL20.GL_BLEND);
            Gdx.gl.glClearColor(0, 0, 0, 1.0f);
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

            //-------------game specific rnder call
            Render.camera.setToOrtho(true, m_fbo.getWidth(), m_fbo.getHeight());
            Render.camera.update();
            Render.batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
            Render.setAlpha(255);

            if (GameState == INGAME) {
                GameLoop();
            } else {
                LogicLoop();
            }

            // A non-null Render.globalTexture is taken to mean the batch is still open, so it is
            // ended and cleared before the buffer is unbound.
            if (Render.globalTexture != null) {
                Render.batch.end();
                Render.globalTexture = null;
            }

            m_fbo.end();


            //--------------- lights, if used
            if (isLightRendering == true) {
                lightBuffer.begin();
                // Clearing to the ambient color means places no light reaches keep that color
                // after the multiply below.
                Gdx.gl.glClearColor(Light.ambientColor.r, Light.ambientColor.g, Light.ambientColor.b,
                        Light.ambientColor.a);
                Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

                // render lights onto it
                Light.render();
                lightBuffer.end();

                m_fbo.begin();
                Render.batch.begin();
                // With GL_DST_COLOR and GL_ZERO the result is the game pixel times the light
                // pixel, so a light value of 1 keeps the game color and a value of 0 blacks it
                // out.
                Render.batch.setBlendFunction(GL20.GL_DST_COLOR, GL20.GL_ZERO);
                Render.batch.setColor(1, 1, 1, 1);
                Render.batch.draw(lightBufferRegion, 0, 0, Render.width, Render.height);
                Render.batch.end();
                m_fbo.end();
            }

            //----------------- custom game batch things
            m_fbo.begin();
            Render.batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

            renderPostLights();

            if (Render.globalTexture != null) {
                Render.batch.end();
                Render.globalTexture = null;
            }


            m_fbo.end();

            //----------------------reset controllers for the next frame buffer
            resetControllCheck();
        }


        //--------- render final image onto screen
        loopEnd = System.currentTimeMillis();

        Gdx.gl.glClearColor(0, 0, 0, 1.0f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        Render.camera.setToOrtho(true, Render.fullScreenWidth, Render.fullScreenHeight);
        if (Render.tiltedCamera == true) {
            Render.camera.rotate(Render.cameraTilt);
        }
        Render.camera.zoom = Render.zoom;
        Render.camera.update();

        Render.batch.setProjectionMatrix(Render.camera.combined);

        Render.batch.begin();
        Render.batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        Render.batch.setColor(1, 1, 1, 1);
        // Draws the low-resolution region stretched over the whole window, so each game pixel
        // covers about scale by scale screen pixels.
        Render.batch.draw(m_fboRegion, 0, 0, Render.fullScreenWidth, Render.fullScreenHeight);

        Render.batch.end();
        //--------------------------------------------------------------------
        Render.camera.zoom = 1;
        Render.camera.update();

        // keep the game resolution, the status bar is drawn at a finer one
        int p_oldHeight = Render.height;
        int p_oldWidth = Render.width;

        // Uses the same scale formula as setPixelSize with 240 rows. For example, 1920x1080 gives
        // floor(4.5) = 4, so the status bar area is 480x270.
        Render.height = (int) (Render.fullScreenHeight / Math.floor(Render.fullScreenHeight / 240));

        Render.width = (int) ((Render.fullScreenWidth / (Render.fullScreenHeight / (Render.fullScreenHeight / Math.floor(Render.fullScreenHeight / 240)))));


        Render.camera.setToOrtho(true, Render.width, Render.height);
        Render.batch.setProjectionMatrix(Render.camera.combined);

        renderStatusbar();

        if (Render.globalTexture != null) {
            Render.batch.end();
            Render.globalTexture = null;
        }


        if ((argument_hasConsole == true) && (myConsole != null)) {
            // Uses 320 rows, so 1920x1080 gives floor(3.375) = 3 and a console area of 640x360.
            Render.height = (int) (Render.fullScreenHeight / Math.floor(Render.fullScreenHeight / 320));
            Render.width = (int) ((Render.fullScreenWidth / (Render.fullScreenHeight / (Render.fullScreenHeight / Math.floor(Render.fullScreenHeight / 320)))));
            Render.camera.setToOrtho(true, Render.width, Render.height);
            Render.batch.setProjectionMatrix(Render.camera.combined);

            myConsole.update(Render.myFramerate);

            if (Render.globalTexture != null) {
                Render.batch.end();
                Render.globalTexture = null;
            }
        }
        // Restores the game resolution so that the next pass and other code see Render.width and
        // Render.height unchanged.
        Render.height = p_oldHeight;
        Render.width = p_oldWidth;


        // Counts render calls, not low-resolution passes, so Render.myFramerate is the screen
        // frame rate.
        fpsCount++;
        if ((loopEnd - loopPause) > 1000) {
            secondPassed = true;
            loopPause = loopEnd;

            if (GameInput.controllersFound == 0) {
                GameInput.initControllers();
            }

            Render.myFramerate = fpsCount;
            fpsCount = 0;
        }

        if ((loopEnd - loopTickUpdate) > 300) {
            worldTickUpdate = true;
            loopTickUpdate = loopEnd;
        }

        // 999 keeps the cursor shown. When no mouse is in use, it becomes a countdown of 128
        // frames, after which the cursor coordinates are set to -1.
        if (GameInput.isMouse == false) {
            if (GameInput.hideMouse == 999) {
                GameInput.hideMouse = 128;
            }
        }

        if (GameInput.hideMouse > 0) {
            if (GameInput.hideMouse != 999) {
                GameInput.hideMouse--;
            }
        } else {
            GameInput.cursorX = -1;
            GameInput.cursorY = -1;
        }

        if (mySocial != null) {
            mySocial.processInfo();
        }
    }


    //--------------------

    public static void setDisplayMode(int a_width, int a_height, boolean a_fullscreen) {
        // Returns early when the size and the fullscreen state already match. When going
        // fullscreen, it aims for the current desktop display size.
        if (argument_forceWindowed == true) {
            a_fullscreen = false;
        }

        if ((Gdx.app.getGraphics().getWidth() == a_width) && (Gdx.app.getGraphics().getHeight() == a_height) && (Gdx.app.getGraphics().isFullscreen() == a_fullscreen)) {
            return;
        }

        if (a_fullscreen == true) {
            a_width = Gdx.app.getGraphics().getDisplayMode().width;
            a_height = Gdx.app.getGraphics().getDisplayMode().height;
        }

        float p_orgAspectRatio = a_width / (float) a_height;

        modes = Gdx.app.getGraphics().getDisplayModes();
        if (a_fullscreen == true) {
            Graphics.DisplayMode p_chosen = null, p_fallback = null;
            float aspectRatio;
            int p_bestRefreshRate = 0;

            // A mode qualifies if it is at least the target size, has an aspect ratio at least as
            // wide and has a color depth at least the current one. Among those, the last mode
            // whose refresh rate is at least the best seen so far wins. A mode that fails the size
            // or aspect test but matches the current depth and refresh rate becomes the fallback,
            // and the last such mode is kept.
            for (int i = 0; i < modes.length; i++) {
                aspectRatio = (float) modes[i].width / (float) modes[i].height;

                if ((modes[i].width >= a_width) && (modes[i].height >= a_height) && (aspectRatio >= p_orgAspectRatio)) {
                    if (modes[i].refreshRate >= p_bestRefreshRate) {
                        if (modes[i].bitsPerPixel >= Gdx.app.getGraphics().getDisplayMode().bitsPerPixel) {
                            currentModeID = i;
                            p_bestRefreshRate = modes[i].refreshRate;
                            p_chosen = modes[i];
                        }
                    }
                } else {
                    if ((modes[i].bitsPerPixel == Gdx.app.getGraphics().getDisplayMode().bitsPerPixel) && (modes[i].refreshRate == Gdx.app.getGraphics().getDisplayMode().refreshRate)) {
                        fallbackModeID = i;
                        p_fallback = modes[i];
                    }
                }
            }

            if (p_chosen != null) {
                Gdx.app.getGraphics().setFullscreenMode(p_chosen);
            } else {
                if (p_fallback != null) {
                    Gdx.app.getGraphics().setFullscreenMode(p_fallback);
                    currentModeID = fallbackModeID;
                }
            }

        } else {
            Gdx.app.getGraphics().setWindowedMode(a_width, a_height);
        }


        // isFullScreen is set even if neither a chosen mode nor a fallback was found. The cursor
        // is centered in both cases, but it is caught only in fullscreen.
        isFullScreen = a_fullscreen;

        if (isFullScreen == true) {
            Gdx.input.setCursorPosition(Render.fullScreenWidth >> 1, Render.fullScreenHeight >> 1);
            Gdx.input.setCursorCatched(true);
        } else {
            Gdx.input.setCursorPosition(Render.fullScreenWidth >> 1, Render.fullScreenHeight >> 1);
            Gdx.input.setCursorCatched(false);
        }

        // Setting the count to zero makes render look for controllers again at its next one-second
        // mark.
        GameInput.controllersFound = 0;
    }


    /**
     * Returns the row index whose id matches, for example 4 gives 4. Any unknown id, such as 42,
     * gives 10, the index of the 999 row.
     */
    public static final int fetchWindowMode(int a_value) {
        for (int i = 0; i < windowedModes.length; i++) {
            if (windowedModes[i][propWinID] == a_value) {
                return i;
            }
        }
        return windowedModes.length - 1;
    }

    //-------------------------------------------
    public static int PowerOf2(int value) {
        int newValue = 1;
        while (newValue < value) {
            newValue *= 2;
        }

        return newValue;
    }

    /**
     * The lower bound is checked first, so if p_low is greater than p_high, a value below p_low
     * still gives p_low. A NaN value fails both checks and comes back unchanged.
     */
    public static float clamp(float p_value, float p_low, float p_high) {
        if (p_value < p_low) {
            return p_low;
        } else {
            if (p_value > p_high) {
                return p_high;
            }
            return p_value;
        }
    }


}
