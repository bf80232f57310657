package com.galsaria.utils;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * All drawing goes through here: one SpriteBatch and a y-down camera. The batch is begun lazily by
 * the first draw and stays open; globalTexture is non-null while it is, and ArcadeCanvas ends it.
 */
public class Render {
    public static SpriteBatch batch;
    public static OrthographicCamera camera;

    /** The game's own pixel size, and the real window size. */
    public static int width, height, fullScreenWidth, fullScreenHeight;
    public static int maxVertical, currentVertical;
    public static int myFramerate;

    public static boolean tiltedCamera;
    public static float cameraTilt;
    public static float zoom = 1f;

    public static Rect src = new Rect();
    public static Rect dest = new Rect();

    /** 0 (clear) to 255 (opaque). */
    public static int globalAlpha = 255;
    public static Texture globalTexture;

    private static Texture solid;
    private static final Color fillColor = new Color(Color.WHITE);

    public static void initRender() {
        batch = new SpriteBatch();
        camera = new OrthographicCamera();
        camera.setToOrtho(true);

        Pixmap pixel = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
        pixel.setColor(Color.WHITE);
        pixel.fill();
        solid = new Texture(pixel);
        pixel.dispose();
    }

    public static void setAlpha(int alpha) {
        globalAlpha = alpha;
    }

    public static void startBatch(Texture texture) {
        batch.setProjectionMatrix(camera.combined);
        batch.begin();
        globalTexture = texture;
    }

    public static void endBatch() {
        if (globalTexture != null) {
            batch.end();
            globalTexture = null;
        }
    }

    /** Draws the src region of the texture into dest; flip mirrors it left to right. */
    public static void drawBitmap(Texture texture, boolean flip) {
        drawBitmap(texture, src, dest, flip);
    }

    public static void drawBitmap(Texture texture, Rect s, Rect d, boolean flip) {
        if (globalTexture == null) {
            startBatch(texture);
        }
        globalTexture = texture;
        batch.setColor(1f, 1f, 1f, globalAlpha / 255f);
        // y-down camera: flipY keeps the image upright
        batch.draw(texture, d.left, d.top, d.width(), d.height(), s.left, s.top, s.width(), s.height(), flip, true);
    }

    /** Fills the whole view with one colour, each part 0 to 255. */
    public static void drawPaint(int a, int r, int g, int b) {
        setARGB(a, r, g, b);
        fillRect(0, 0, width, height);
    }

    /** Sets the colour that fillRect uses. */
    public static void setARGB(int a, int r, int g, int b) {
        fillColor.set(r / 255f, g / 255f, b / 255f, a / 255f);
    }

    public static void fillRect(int x, int y, int w, int h) {
        if (globalTexture == null) {
            startBatch(solid);
        }
        globalTexture = solid;
        batch.setColor(fillColor);
        batch.draw(solid, x, y, w, h);
    }
}
