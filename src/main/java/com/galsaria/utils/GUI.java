/*
 * Immediate-mode menu, dialog and text drawing for the game's screens. Each widget is a static
 * call made every frame: it reads GameInput state, draws from the one atlas texture guiImage
 * through Render, and invokes a GUIListener when it is activated. initGui must run first, then
 * loadFont fills up to eight font slots that renderText and calculateWidth index. Menu rows share
 * menuSelectedItem (the highlighted row) and menuItemIndex (a counter each row widget bumps), and
 * handleMenuSelection runs after the rows to apply up/down moves. A widget that acts on a press
 * sets the matching lock flag or clears touchReleased, so one press does not trigger a second
 * widget.
 */
package com.galsaria.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.utils.Align;
import com.galsaria.controller.GameInput;
import com.galsaria.stardash.Globals;

import java.util.regex.Pattern;

/**
 * All members are static, so every screen shares one selection state, one atlas and one font
 * table; Texture and font creation need the libGDX GL context, so these calls belong on its
 * thread.
 */
public class GUI {

    /**
     * Sentinel x value: renderText compares x against it and, on a match, centres the text on
     * Render.width instead of drawing at x.
     */
    public static int textCenter = -999;
    public static int lastLineWidth;
    public static int lastLineCount;

    /**
     * One GlyphLayout shared by calculateWidth and renderText; getLastTextWidth and
     * getLastTextHeight read whatever either of them measured last.
     */
    private static GlyphLayout layout;
    /**
     * Font slots filled in order by loadFont; slots it has not reached stay null.
     */
    public static BitmapFont[] fonts;
    private static int lastWidthCalculated;

    /**
     * Count of filled font slots, which is also the index loadFont writes next; renderText treats
     * any font index at or above it as slot 0.
     */
    private static int fontLoadedCount;

    /**
     * When true, renderText centres every string inside its width box, not only calls passing
     * textCenter; it stays set until setCentered(false) or initGui.
     */
    public static boolean globalCentered;

    public static Texture guiImage;
    /**
     * menuSelectedItem is the highlighted row index, with -1 meaning none; menuItemIndex is the
     * index the next row widget will take. Both are only changed by the widgets and
     * handleMenuSelection here, and nothing in this class sets menuItemIndex back to zero.
     */
    public static int menuSelectedItem, menuItemIndex;
    /**
     * Value text renderMenuOptionSelector shows between its arrows; the caller sets it before that
     * call.
     */
    public static String menuSelectionTitle;
    /**
     * Focused dialog button: 0 left, 1 middle, 2 right, -1 none. renderHoverButton uses value 1
     * for its own hover, so a dialog and a hover button drawn together share it.
     */
    public static int buttonHover = -1;
    public static int avatarID;
    private static int fontWidth, fontWidthSprite, fontYOffset;


    public static final void initGui(String src) {
        globalCentered = false;
        // The true argument asks libGDX to build mipmaps for the atlas. Every drawing method
        // samples this texture, and only renderButton checks that it exists.
        guiImage = new Texture(Gdx.files.internal(src), true);


        avatarID = 0;
        layout = new GlyphLayout();

        // A fresh array replaces any earlier one, so fonts loaded before this call are no longer
        // reachable here and must be loaded again.
        fonts = new BitmapFont[8];
        fontLoadedCount = 0;
    }


    public static final void loadFont(String ttfFile, Color color, int size, boolean withBorder, boolean withShadow) {
        // A ninth and later call returns without loading anything, so callers get no signal that
        // the font was skipped.
        if (fontLoadedCount == 8) {
            return;
        }

        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal(ttfFile));
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        parameter.size = size;
        parameter.color = color;
        // flip generates glyphs for a y-down coordinate system, matching the y-down dest
        // rectangles used for atlas drawing in this class.
        parameter.flip = true;

        if (withShadow) {
            // Shadow and border are both one pixel and black; when both flags are set, FreeType
            // applies both to the same glyphs.
            parameter.shadowColor = Color.BLACK;
            parameter.shadowOffsetX = 1;
            parameter.shadowOffsetY = 1;
        }

        if (withBorder) {
            parameter.borderColor = Color.BLACK;
            parameter.borderWidth = 1f;
        }
        // Negative spaceY pulls successive lines two pixels closer than the font's own line
        // height.
        parameter.spaceY = -2;

        fonts[fontLoadedCount] = generator.generateFont(parameter);
        // The generated BitmapFont holds its own glyph pages, so the FreeType generator can be
        // released straight after generation.
        generator.dispose();
        // Markup lets colour tags in square brackets inside a string recolour the glyphs that
        // follow, as libGDX BitmapFont markup defines.
        fonts[fontLoadedCount].getData().markupEnabled = true;
        fontLoadedCount++;
    }


    /**
     * Draws a 75 px wide slider: "<" at x, a 5 px high fill starting at x+6, and ">" at x+69. Fill
     * width is 62*value/max truncated, e.g. value 3 of max 10 gives 18 px. With max 0 the float
     * division gives infinity, so value 0 gives NaN and casts to 0 while a positive value casts to
     * Integer.MAX_VALUE.
     */
    private static final void renderBar(int x, int y, int value, int max) {
        Render.setARGB(255,174,179,180);
        renderText("<", 0, x, y, 16,  0);
        Render.fillRect(x+6,y, (int)(62f/max*value), 5);
        renderText(">", 0, x+69, y, 16,  0);
    }

    /**
     * Draws the glyph for the key bound at keyboardConfig[binding]; binding is an index, not a
     * key code. Returns the extra width of wide glyphs (19 or 16), 0 for single-cell keys, or -1
     * if initGui has not run.
     */
    public static final int renderButton(int x, int y, int binding, boolean drawBG) {
        // Checked first because every later branch samples guiImage.
        if (guiImage == null) {
            Globals.debug("[ERROR]GUI: Image not initialised, make sure to call GUI.initGui()");
            return -1;
        }

        // Escape and Tab share the 19 px wide background and differ only in the label glyph drawn
        // on it; both report 19 as their extra width.
        if (GameInput.keyboardConfig[binding] == Input.Keys.ESCAPE || GameInput.keyboardConfig[binding] == Input.Keys.TAB) {
            if (drawBG) {
                Render.dest.set(x, y - 1, x + 19, y + 8);
                Render.src.set(160, 23, 179, 32);
                Render.drawBitmap(guiImage, false);
            }
            if (GameInput.keyboardConfig[binding] == Input.Keys.ESCAPE) {
                Render.dest.set(x, y - 1, x + 18, y + 8);
                Render.src.set(60, 23, 78, 32);
                Render.drawBitmap(guiImage, false);
            } else if (GameInput.keyboardConfig[binding] == Input.Keys.TAB) {
                Render.dest.set(x, y - 1, x + 18, y + 8);
                Render.src.set(189, 23, 207, 32);
                Render.drawBitmap(guiImage, false);
            }
            return 19;

        } else if (GameInput.keyboardConfig[binding] == Input.Keys.ENTER) {
            if (drawBG) {
                Render.dest.set(x, y - 1, x + 9, y + 8);
                Render.src.set(40, 23, 49, 32);
                Render.drawBitmap(guiImage, false);
            }
            Render.dest.set(x + 1, y + 1, x + 7, y + 8);
            Render.src.set(152, 25, 158, 32);
            Render.drawBitmap(guiImage, false);
            return 0;
        } else if (GameInput.keyboardConfig[binding] == Input.Keys.DPAD_LEFT) {
            if (drawBG) {
                Render.dest.set(x, y - 1, x + 9, y + 8);
                Render.src.set(40, 23, 49, 32);
                Render.drawBitmap(guiImage, false);
            }
            Render.dest.set(x + 3, y + 1, x + 7, y + 6);
            Render.src.set(129, 25, 133, 30);
            Render.drawBitmap(guiImage, false);
            return 0;
        } else if (GameInput.keyboardConfig[binding] == Input.Keys.DPAD_RIGHT) {
            if (drawBG) {
                Render.dest.set(x, y - 1, x + 9, y + 8);
                Render.src.set(40, 23, 49, 32);
                Render.drawBitmap(guiImage, false);
            }
            Render.dest.set(x + 3, y + 1, x + 7, y + 6);
            Render.src.set(135, 25, 139, 30);
            Render.drawBitmap(guiImage, false);
            return 0;
        } else if (GameInput.keyboardConfig[binding] == Input.Keys.DPAD_UP) {
            if (drawBG) {
                Render.dest.set(x, y - 1, x + 9, y + 8);
                Render.src.set(40, 23, 49, 32);
                Render.drawBitmap(guiImage, false);
            }
            Render.dest.set(x + 2, y + 2, x + 7, y + 6);
            Render.src.set(179, 23, 184, 27);
            Render.drawBitmap(guiImage, false);
            return 0;
        } else if (GameInput.keyboardConfig[binding] == Input.Keys.DPAD_DOWN) {
            if (drawBG) {
                Render.dest.set(x, y - 1, x + 9, y + 8);
                Render.src.set(40, 23, 49, 32);
                Render.drawBitmap(guiImage, false);
            }
            Render.dest.set(x + 2, y + 2, x + 7, y + 6);
            Render.src.set(179, 28, 184, 32);
            Render.drawBitmap(guiImage, false);
            return 0;

        } else if (GameInput.keyboardConfig[binding] >= 244 && GameInput.keyboardConfig[binding] <= 255) {
            // mouse buttons
            if (drawBG) {
                Render.dest.set(x, y - 1, x + 19, y + 8);
                Render.src.set(160, 23, 179, 32);
                Render.drawBitmap(guiImage, false);
            }
            Render.dest.set(x + 2, y + 1, x + 7, y + 8);
            Render.src.set(30, 16, 35, 23);
            Render.drawBitmap(guiImage, false);

            // Offset into the run of glyphs: code 245 gives mousePos 1, so the source spans x 168
            // to 173.
            int mousePos = GameInput.keyboardConfig[binding] - 244;

            Render.dest.set(x + 8, y + 1, x + 14, y + 8);
            Render.src.set(162 + (mousePos * 6), 16, 167 + (mousePos * 6), 23);
            Render.drawBitmap(guiImage, false);

            return 16;
        } else {
            // parse the regular way
            char key = Input.Keys.toString(GameInput.keyboardConfig[binding]).charAt(0);

            if (drawBG) {
                Render.src.set(40, 23, 49, 32);
                Render.dest.set(x, y - 1, x + 9, y + 8);
                Render.drawBitmap(guiImage, false);
            }
            // Letters index a row of 6 px cells from atlas x 0, e.g. 'W' is index 22 and reads x
            // 132 to 137.
            if (key >= 'A' && key <= 'Z') {
                int i = (key - 'A');
                Render.dest.set(x + 2, y + 1, x + 7, y + 8);
                Render.src.set((i * 6), 16, ((i * 6) + 5), 23);
                Render.drawBitmap(guiImage, false);
            } else if (key >= '0' && key <= ':') {
                int i = (key - '0');
                Render.dest.set(x + 2, y + 1, x + 7, y + 8);
                Render.src.set(156 + (i * 6), 16, (161 + (i * 6)), 23);
                Render.drawBitmap(guiImage, false);
            }
            return 0;
        }
    }


    /**
     * Sets fontYOffset, fontWidth and fontWidthSprite for a font index, and is the only method
     * here that writes them. Most indices use offset font*8 with width 4 and cell 6; font 2 uses
     * width 6 (offset 16), fonts 5 and 6 use width 5 with a 6 px cell, while fonts 3 and 7 set
     * their own offsets 32 and 56.
     */
    public static final void calculateFont(int font) {
        fontYOffset = (font * 8);

        if (font == 3) {
            fontYOffset = 32;
            fontWidth = 7;
            fontWidthSprite = 7;

        } else if (font == 2) {
            fontWidth = 6;
            fontWidthSprite = 6;
        } else if (font==5 || font==6)
        {
            fontWidth = 5;
            fontWidthSprite = 6;
        } else if (font==7)
        {
            fontWidth = 10;
            fontWidthSprite = 12;
            fontYOffset = 56;
        }
        else {
            fontWidth = 4;
            fontWidthSprite = 6;
        }
    }


    public static final int calculateWidth(String text, int font) {
        // A target width of 2800 with wrapping off measures a single line. Unlike renderText,
        // the font index is not clamped here, so it must name a loaded slot.
        layout.setText(fonts[font], text, 0, text.length(), Color.WHITE, 2800f, Align.left, false, "");
        // The cast truncates, so a 37.8 px wide string reports 37.
        return (int) layout.width;
    }

    /**
     * Height of the layout last measured or drawn; after a renderText with '~' codes it holds only
     * the final segment.
     */
    public static final int getLastTextHeight() {
        return (int) layout.height;
    }

    public static final int getLastTextWidth() {
        return (int) layout.width;
    }

    public static final void setCentered(boolean value) {
        globalCentered = value;
    }

    /**
     * Draws s with font slot font at (x, y), wrapping at width. from is a start index into s and
     * is honoured only when s has no '~' codes. Text between '~' codes goes through
     * renderButtonInfo, which draws an inline glyph for the character after each tilde.
     */
    public static final void renderText(String s, int from, int x, int y, int width, int font) {
        int hAlign = Align.left;

        // Two triggers for centred alignment: the textCenter sentinel for this call only, or the
        // globalCentered flag for all calls.
        if (x == GUI.textCenter || globalCentered) {
            hAlign = Align.center;
        }

        if (font >= fontLoadedCount) {
            font = 0;
        }

        // Makes sure Render's current batch is bound to the atlas before drawing, ending the
        // active batch first when it holds another texture.
        if (Render.globalTexture != guiImage) {
            Render.endBatch();
            Render.startBatch(guiImage);
        }

        int newX = x;
        if (x == GUI.textCenter) {
            // Starts the text half its measured width left of the screen middle, e.g. width 320
            // and text 60 px wide give x 130. With hAlign set to center, the layout also centres
            // each line within the width box, so both adjustments apply.
            newX = (Render.width >> 1) - (GUI.calculateWidth(s, font) >> 1);
        }

        // Tilde markup: the string is split on '~', and every piece after the first starts with
        // one code character for renderButtonInfo. "~D ~4:ok" gives "", "D " and "4:ok": an empty
        // text run, the D glyph, a space, the action-key glyph, then ":ok". A piece with no
        // character after its tilde, as in "a~~b", makes charAt(0) throw.
        if (s.indexOf("~") >= 0)
        {
            String[] allWords = s.split("~");

            for (int f = 0; f < allWords.length; f++)
            {
                if (f > 0)
                {
                    char button = allWords[f].charAt(0);
                    allWords[f] =  allWords[f].substring(1);
                    // The x advance comes from renderButtonInfo; for codes '4' and '6' that is
                    // renderButton's return, which is 0 for single-cell keys.
                    newX += renderButtonInfo(newX,y,button);
                }
                // Tint is white with alpha taken from Render.globalAlpha (0 to 255) scaled to 0 to
                // 1, so Render.setAlpha calls before renderText fade the text.
                fonts[font].setColor(1f, 1f, 1f, Render.globalAlpha/255f);
                // Each text piece wraps on its own within width, and x moves on by the layout's
                // widest line, so a wrapped piece shifts the following glyph by its widest line
                // rather than by its last line.
                layout.setText(fonts[font], allWords[f], 0, allWords[f].length(), fonts[font].getColor(), width, hAlign, true, null);
                fonts[font].draw(Render.batch, layout, newX, y);
                newX = (int) (newX + layout.width);
            }
        } else {
            fonts[font].setColor(1f, 1f, 1f, Render.globalAlpha / 255f);
            // The layout covers s from index from to the end, so the first from characters are
            // skipped.
            layout.setText(fonts[font], s, from, s.length(), fonts[font].getColor(), width, hAlign, true, null);
            fonts[font].draw(Render.batch, layout, newX, y);
        }
    }


    /**
     * Menu row background stretched into a width by 10 px box. A width of exactly 160 uses the
     * full 160 px strip; any other width stretches a 75 px strip to fit. Selected rows draw at
     * alpha 255 and others at 90, and alpha is reset to 255 on exit.
     */
    public static final void renderMenuBar(int x, int y, int width, boolean selected) {
        if (selected) {
            Render.setAlpha(255);
            Render.dest.set(x, y - 1, x + width, y + 9);
            if (width == 160) {
                Render.src.set(0, 90, 160, 100);
            } else {
                Render.src.set(85, 79, 160, 89);
            }
            Render.drawBitmap(guiImage, false);
        } else {
            Render.setAlpha(90);
            Render.dest.set(x, y - 1, x + width, y + 9);
            if (width == 160) {
                Render.src.set(0, 90, 160, 100);
            } else {
                Render.src.set(85, 79, 160, 89);
            }
            Render.drawBitmap(guiImage, false);
        }
        Render.setAlpha(255);
    }


    /**
     * Shoo, look away! spoopy code ahead :(
     */
    public static final void renderMenuOptionThin(String title, int x, int y, final GUIListener listener) {
        // A touch released inside an 80 x 18 box selects this row when it is not already selected;
        // on a touchscreen any other frame clears the selection, so a row stays highlighted only
        // during the release frame.
        if (GameInput.touchReleased && GameInput.touchX >= x && GameInput.touchX <= x + 80 && GameInput.touchY >= y - 4 && GameInput.touchY <= y + 14 && menuSelectedItem != menuItemIndex) {
            if (GameInput.touchReleased) {
                menuSelectedItem = menuItemIndex;
            }
        } else if (GameInput.isTouchscreen) {
            menuSelectedItem = -1;
        }

        // Cursor hit area is 80 x 14 although the bar drawn is 160 wide; leaving it with a mouse
        // clears the highlight only if this row held it.
        if (GameInput.cursorX >= x && GameInput.cursorX <= x + 80 && GameInput.cursorY >= y && GameInput.cursorY <= y + 14) {
            menuSelectedItem = menuItemIndex;
        } else if (GameInput.isMouse && menuSelectedItem == menuItemIndex) {
            menuSelectedItem = -1;
        }

        GUI.renderMenuBar(x, y, 160, menuSelectedItem == menuItemIndex);
        if (menuSelectedItem != menuItemIndex) {
            Render.setAlpha(128);
        }

        renderText(title, 0, x + 4, y, Render.width, 0);
        Render.setAlpha(255);

        // Fires when this row is highlighted and any one of these is fresh: gamepad 0 button A, a
        // touch release, the left mouse button, or the keyboard action key, each counted only
        // while its lock flag is clear.
        if (menuSelectedItem == menuItemIndex && (GameInput.gamepads[0].buttonPressed[GameInput.gpButtonA] && !GameInput.gamepads[0].buttonLocked[GameInput.gpButtonA] || GameInput.isTouchscreen && GameInput.touchReleased || GameInput.mbLeft && !GameInput.mbLeftLocked || GameInput.keyboardPressed[GameInput.kbAction] && !GameInput.keyboardLocked[GameInput.kbAction])) {
            GameInput.touchReleased = false;
            // Only one lock is set, by priority keyboard, then mouse, then gamepad, so if two
            // sources are down together the lower ones stay unlocked.
            if (GameInput.keyboardPressed[GameInput.kbAction]) {
                GameInput.keyboardLocked[GameInput.kbAction] = true;
            } else if (GameInput.mbLeft) {
                GameInput.mbLeftLocked = true;
            } else if (GameInput.gamepads[0].buttonPressed[GameInput.gpButtonA]) {
                GameInput.gamepads[0].buttonLocked[GameInput.gpButtonA] = true;
            }

            Audio.playUISelect();
            // The highlight is set to row 0 before the callback runs, so a callback that opens
            // another menu starts on row 0 unless it chooses a row itself.
            menuSelectedItem = 0;
            listener.onSelected();
        }
        // Taken on every call, so rows drawn later in the frame get the next indices.
        menuItemIndex++;
    }

    /**
     * A 160 px row whose title sits on the left and whose renderBar slider starts at x+91. The
     * listener's onPrevious and onNext are expected to change the value; this method only reports
     * presses.
     */
    public static final void renderMenuOptionProgress(String title, int x, int y, int selectedValue, int maxValue, final GUIListener listener) {
        boolean left = false;
        boolean right = false;

        // Touch release in the 160 x 16 row selects it and consumes the release; x+78 to x+100
        // counts as a left press and x+140 to x+160 as a right press.
        if (GameInput.touchReleased && GameInput.touchX >= x && GameInput.touchX <= x + 80 + 80 && GameInput.touchY >= y && GameInput.touchY <= y + 16) {
            GameInput.touchReleased = false;
            if (menuSelectedItem != menuItemIndex) {
                menuSelectedItem = menuItemIndex;
            }
            if (GameInput.touchX >= x + 78 && GameInput.touchX <= x + 100) {
                left = true;
            }
            if (GameInput.touchX >= x + 140 && GameInput.touchX <= x + 80 + 80) {
                right = true;
            }
        }
        // With a mouse the same two zones respond to a fresh left click, which is locked at once;
        // leaving the row clears the highlight.
        if (GameInput.isMouse) {
            if (GameInput.cursorX >= x && GameInput.cursorX <= x + 80 + 80 && GameInput.cursorY >= y && GameInput.cursorY <= y + 10) {
                menuSelectedItem = menuItemIndex;
                if (GameInput.cursorX >= x + 78 && GameInput.cursorX <= x + 100) {
                    if (GameInput.mbLeft && !GameInput.mbLeftLocked) {
                        GameInput.mbLeftLocked = true;
                        left = true;
                    }
                }
                if (GameInput.cursorX >= x + 140 && GameInput.cursorX <= x + 80 + 80) {
                    if (GameInput.mbLeft && !GameInput.mbLeftLocked) {
                        GameInput.mbLeftLocked = true;
                        right = true;
                    }
                }
            } else {
                menuSelectedItem = -1;
            }
        }

        renderMenuBar(x, y, 160, (menuSelectedItem == menuItemIndex));
        if (menuSelectedItem != menuItemIndex) {
            Render.setAlpha(128);
        }
        renderText(title, 0, x + 4, y, Render.width, 0);
        Render.setAlpha(255);
        // x + 160 - 69 = x + 91, so the slider's 75 px end at x + 166, right of the 160 px bar.
        renderBar(x + 160 - 69, y + 1, selectedValue, maxValue);

        // Direction keys and gamepad moves count only while this row is highlighted, and are
        // combined with the pointer zones found above.
        if (menuSelectedItem == menuItemIndex) {
            if (GameInput.anyLeftPressed(true, true)) {
                left = true;
            }
            if (GameInput.anyRightPressed(true, true)) {
                right = true;
            }

            // Presses are dropped at the ends: onPrevious only while selectedValue > 0 and onNext
            // only while it is below maxValue, e.g. value 0 ignores left.
            if (left && selectedValue > 0) {
                Audio.playUISelect();
                listener.onPrevious();
            }
            if (right && selectedValue < maxValue) {
                Audio.playUISelect();
                listener.onNext();
            }
        }
        menuItemIndex++;
    }

    /**
     * Like renderMenuOptionProgress but the value is the caller's menuSelectionTitle text, with no
     * range limits and no sound on change.
     */
    public static final void renderMenuOptionSelector(String title, int x, int y, final GUIListener listener) {
        boolean left = false;
        boolean right = false;

        // Touch here only selects the row within an 80 x 10 box; unlike the progress row, a touch
        // never produces a left or right step.
        if (GameInput.touchReleased && GameInput.touchX >= x && GameInput.touchX <= x + 80 && GameInput.touchY >= y && GameInput.touchY <= y + 10) {
            if (menuSelectedItem != menuItemIndex) {
                GameInput.touchReleased = false;
                menuSelectedItem = menuItemIndex;
            }
        }
        if (GameInput.isMouse) {
            if (GameInput.cursorX >= x && GameInput.cursorX <= x + 80 + 80 && GameInput.cursorY >= y && GameInput.cursorY <= y + 10) {
                menuSelectedItem = menuItemIndex;

                if (GameInput.cursorX >= x + 78 && GameInput.cursorX <= x + 100) {
                    if (GameInput.mbLeft && !GameInput.mbLeftLocked) {
                        GameInput.mbLeftLocked = true;
                        left = true;
                    }
                }
                if (GameInput.cursorX >= x + 140 && GameInput.cursorX <= x + 80 + 80) {
                    if (GameInput.mbLeft && !GameInput.mbLeftLocked) {
                        GameInput.mbLeftLocked = true;
                        right = true;
                    }
                }
            } else {
                menuSelectedItem = -1;
            }
        }

        // The background bar appears only on the highlighted row; an unhighlighted selector row
        // has only faded text.
        if (menuSelectedItem == menuItemIndex) {
            renderMenuBar(x, y, 160, (menuSelectedItem == menuItemIndex));
        }
        if (menuSelectedItem != menuItemIndex) {
            Render.setAlpha(128);
        }
        renderText(title, 0, x + 4, y, Render.width, 0);
        // "<" and the value begin at x+91 and ">" sits at x+152, so long values run under the
        // right arrow.
        renderText("<   " + menuSelectionTitle, 0, x + 160 - 69, y, Render.width, 0);

        renderText(">", 0, x + 160 - 8, y, Render.width, 0);
        Render.setAlpha(255);
        if (menuSelectedItem == menuItemIndex) {
            if (GameInput.anyLeftPressed(true, true)) {
                left = true;
            }
            if (GameInput.anyRightPressed(true, true)) {
                right = true;
            }

            if (left) {
                listener.onPrevious();
            }
            if (right) {
                listener.onNext();
            }
        }
        menuItemIndex++;
    }


    /**
     * idx < 0 draws the reset row. device < 0 draws a keyboard binding with its key glyph.
     * Otherwise it draws gamepad binding idx of that device, by name when the mapping has one and
     * as a raw number when it does not. It does not advance menuItemIndex, so the caller
     * numbers these rows.
     */
    public static final void renderMenuOptionInputSetup(int x, int y, int idx, int device) {
        // Rows use the 75 px strip, and the caller compares its own row numbers against
        // menuSelectedItem.
        renderMenuBar(x, y, 75, menuSelectedItem == menuItemIndex);
        if (menuSelectedItem != menuItemIndex) {
            Render.setAlpha(128);
        }
        if (idx < 0) {
            renderText("reset default", 0, x + 4, y, Render.width, 0);
        } else if (device < 0) {
            renderText(GameInput.keyboardConfigNames[idx], 0, x + 4, y, Render.width, 0);
            // idx doubles as the keyboardConfig index that renderButton looks up, so it must be
            // valid for both name and binding arrays.
            GUI.renderButton(x + 55, y, idx, false);
        } else {
            renderText(GameInput.gamepadConfigNames[device][idx], 0, x + 4, y, Render.width, 0);

            // Uses the gamepad mapping's button name when one exists for the bound code and the
            // code is below the mapping's length, otherwise prints the code as a number.
            if (GameInput.gamepads[device].mapping.visualKeyMapping != null && GameInput.gamepadConfig[device][idx] < GameInput.gamepads[device].mapping.visualKeyMapping.length) {
                renderText(GameInput.gamepads[device].mapping.visualKeyMapping[GameInput.gamepadConfig[device][idx]], 0, x + 55, y, 32, 0);
            } else {
                renderText(Integer.toString(GameInput.gamepadConfig[device][idx]), 0, x + 55, y, 32, 0);

            }
        }
        Render.setAlpha(255);
    }

    /**
     * Stateless row: the caller decides selection, so menuSelectedItem and menuItemIndex are
     * neither read nor changed. Unselected rows get no bar and fade to alpha 120.
     */
    public static final void renderMenuOptionShort(String title, int x, int y, boolean isSelected) {
        if (isSelected) {
            renderMenuBar(x, y, 75, true);
        } else {
            Render.setAlpha(120);
        }
        renderText(title, 0, x + 4, y, Render.width, 0);

        Render.setAlpha(255);
    }


    /**
     * Draws a 78 x 16 button and returns whether it is selected or was activated this call. On
     * activation it returns before incrementing menuItemIndex, so any widget after it in the
     * same frame gets an index one lower. A null callback disables activation but the button is
     * still drawn.
     */
    public static final boolean renderMenuButton(String buttonText, boolean centered, int x, int y, final GUIListener selectedCallback) {

        // Cursor test is strict on the top and bottom edges (y < cursorY < y+16) and inclusive on
        // x to x+80, 2 px wider than the 78 px graphic.
        if (GameInput.cursorX >= x && GameInput.cursorY > y && GameInput.cursorX <= x + 80 && GameInput.cursorY < y + 16) {
            menuSelectedItem = menuItemIndex;
        } else if (GameInput.isMouse && menuSelectedItem == menuItemIndex) {
            menuSelectedItem = -1;
        }

        // Touch release inside the box selects the button; on a touchscreen any other frame clears
        // the selection.
        if (GameInput.touchX >= x && GameInput.touchY >= y && GameInput.touchX <= x + 80 && GameInput.touchY <= y + 16 && GameInput.touchReleased) {
            if (GameInput.touchReleased) {
                menuSelectedItem = menuItemIndex;
            }
        } else if (GameInput.isTouchscreen) {
            menuSelectedItem = -1;
        }

        int textOffset = x + 2;

        if (centered) {
            // Sets the font metric fields for slot 2 before measuring; measuring itself uses the
            // layout on slot 2.
            GUI.calculateFont(2);
            // Centres text on the button's 39 px midpoint, e.g. a 40 px label starts at x + 39 -
            // 20 = x + 19.
            textOffset = x + (39 - (GUI.calculateWidth(buttonText, 2) >> 1));
        }

        boolean isSelected;
        if (menuItemIndex == menuSelectedItem) {
            Render.dest.set(x, y, x + 78, y + 16);
            Render.src.set(0, 56, 78, 72);
            Render.drawBitmap(guiImage, false);
            renderText(buttonText, 0, textOffset, y + 5, 78, 2);
            isSelected = true;
        } else {
            Render.dest.set(x, y, x + 78, y + 16);
            Render.src.set(0, 73, 78, 89);
            Render.drawBitmap(guiImage, false);

            Render.setAlpha(100);
            renderText(buttonText, 0, textOffset, y + 5, 78, 2);
            Render.setAlpha(255);
            isSelected = false;
        }

        // Accepts button A on either of the first two gamepads as well as touch, action key and
        // left click; a null callback skips activation entirely.
        if (menuItemIndex == menuSelectedItem && selectedCallback != null && (GameInput.gamepads[0].buttonPressed[GameInput.gpButtonA] && !GameInput.gamepads[0].buttonLocked[GameInput.gpButtonA] || GameInput.gamepads[1].buttonPressed[GameInput.gpButtonA] && !GameInput.gamepads[1].buttonLocked[GameInput.gpButtonA] || GameInput.isTouchscreen && GameInput.touchReleased || GameInput.keyboardPressed[GameInput.kbAction] && !GameInput.keyboardLocked[GameInput.kbAction] || GameInput.mbLeft && !GameInput.mbLeftLocked)) {

            // Keyboard wins over mouse; only when neither is held are the gamepad A locks set, on
            // each pad that is pressing it.
            if (GameInput.keyboardPressed[GameInput.kbAction]) {
                GameInput.keyboardLocked[GameInput.kbAction] = true;
            } else if (GameInput.mbLeft) {
                GameInput.mbLeftLocked = true;
            } else {
                if (GameInput.gamepads[0].buttonPressed[GameInput.gpButtonA]) {
                    GameInput.gamepads[0].buttonLocked[GameInput.gpButtonA] = true;
                }
                if (GameInput.gamepads[1].buttonPressed[GameInput.gpButtonA]) {
                    GameInput.gamepads[1].buttonLocked[GameInput.gpButtonA] = true;
                }
            }

            GameInput.touchReleased = false;
            Audio.playUISelect();
            selectedCallback.onSelected(); //Call callback-method of child class
            return true;
        }
        menuItemIndex++;
        return isSelected;
    }


    /**
     * Call after the frame's rows: the rows left menuItemIndex at the row count, and the decrement
     * turns it into the last index, e.g. four rows give 3. Up moves toward 0 and down toward that
     * last index, each with a select sound.
     */
    public static final void handleMenuSelection() {

        menuItemIndex--;
        if (GameInput.anyUpPressed(true, true)) {

            // Up at row 0 changes nothing but still plays the sound; up with no highlight (-1)
            // moves to row 0 silently.
            if (menuSelectedItem > 0) {
                menuSelectedItem--;
            }

            if (menuSelectedItem < 0) {
                menuSelectedItem = 0;
            } else {
                Audio.playUISelect();
            }
        }
        if (GameInput.anyDownPressed(true, true)) {

            // Down with no highlight first becomes 0 and then steps once more, so from -1 with
            // four rows it lands on row 1.
            if (menuSelectedItem < 0) {
                menuSelectedItem = 0;
            }

            if (menuSelectedItem < menuItemIndex) {
                menuSelectedItem++;
                Audio.playUISelect();
            }
        }
    }


    /**
     * Draws a 158 x 48 panel at (x, y) with wrapped text and up to three buttons; an empty or null
     * label hides that button. buttonHover carries the focused button across frames, and each
     * button calls its own listener method.
     */
    public static final void renderDialog(String text, int icon, int x, int y, String buttonLeft, String buttonMid, String buttonRight, final GUIListener listener) {
        int yPos;

        Render.dest.set(x, y, x + 158, y + 48);
        Render.src.set(0, 171, 158, 219);
        Render.drawBitmap(guiImage, false);

        // Both side labels empty leaves only the middle button, so focus goes straight to it.
        if ("".equals(buttonLeft) && "".equals(buttonRight)) {
            buttonHover = 1;
        }

        renderText(text, 0, x + 4, y + 5, 158 - 6, 0);
        // With nothing focused, focus stays off while GameInput.anyButtonX(false, false) reports
        // true and moves to the left button once it reports false.
        if (buttonHover < 0) {
            if (!GameInput.anyButtonX(false, false)) {
                buttonHover = 0;
            }
        } else {
            // Left steps focus down, skipping a hidden middle and bouncing off a hidden left: from
            // 2 with no middle it goes 1, then 0.
            if (GameInput.anyLeftPressed(true, true)) {
                buttonHover--;
                if (buttonHover < 0) {
                    buttonHover = 0;
                }

                if (buttonHover == 1 && (buttonMid == null || buttonMid.isEmpty())) {
                    buttonHover--;
                }

                if (buttonHover == 0 && (buttonLeft == null || buttonLeft.isEmpty())) {
                    buttonHover = 1;
                }
            }
            // Right steps focus up, skipping a hidden middle and clamping at 2; a hidden right
            // sends focus back to 1, e.g. from 0 with no middle and no right it ends on 1.
            if (GameInput.anyRightPressed(true, true)) {
                buttonHover++;

                if (buttonHover == 1 && (buttonMid == null || buttonMid.isEmpty())) {
                    buttonHover++;
                }
                if (buttonHover > 2) {
                    buttonHover = 2;
                }
                if (buttonHover == 2 && (buttonRight == null || buttonRight.isEmpty())) {
                    buttonHover = 1;
                }
            }
        }

        // On touchscreens there is no focus; the "|| isTouchscreen" tests below let each button
        // answer touches in its own area.
        if (GameInput.isTouchscreen) {
            buttonHover = -1;
        }

        // Left button sits 35 px below the panel top, 25 px in from x; on touchscreens it moves to
        // the bottom-left screen corner.
        yPos = y + 79 - 44;
        x = x + 79 - 54;

        if (GameInput.isTouchscreen) {
            yPos = Render.height - 24;
            x = 10;
        }
        if (buttonLeft != null && !buttonLeft.isEmpty()) {
            // Cursor hover area is 30 x 14; hovering plays the sound only when focus actually
            // changes, and a mouse leaving the button drops focus to -1.
            if (GameInput.cursorX >= x && GameInput.cursorX <= x + 30 && GameInput.cursorY >= yPos && GameInput.cursorY <= yPos + 14) {
                if (buttonHover != 0) {
                    Audio.playUISelect();
                    buttonHover = 0;
                }
            } else if (GameInput.isMouse && buttonHover == 0) {
                buttonHover = -1;
            }

            if (buttonHover == 0) {
                Render.dest.set(x, yPos, x + 31, yPos + 10);
                Render.src.set(0, 221, 31, 231);
                Render.drawBitmap(guiImage, false);
            } else {
                Render.dest.set(x, yPos, x + 31, yPos + 10);
                Render.src.set(32, 221, 63, 231);
                Render.drawBitmap(guiImage, false);
                Render.setAlpha(120);
            }
            renderText(buttonLeft, 0, x + 8, yPos + 2, 29, 0);
            Render.setAlpha(255);

        } else if (buttonHover == 0) {
            buttonHover = 1;
        }

        // confirm with action key, gamepad A, a touch or a mouse click on the button
        if (buttonHover == 0 || GameInput.isTouchscreen) {
            if (GameInput.keyboardPressed[GameInput.kbAction] && !GameInput.keyboardLocked[GameInput.kbAction]
                    || GameInput.gamepads[0].buttonPressed[GameInput.gpButtonA] && !GameInput.gamepads[0].buttonLocked[GameInput.gpButtonA]
                    || GameInput.gamepads[1].buttonPressed[GameInput.gpButtonA] && !GameInput.gamepads[1].buttonLocked[GameInput.gpButtonA]
                    || GameInput.touchReleased && GameInput.touchX >= x && GameInput.touchY >= yPos - 8 && GameInput.touchX <= x + 30 && GameInput.touchY <= yPos + 20
                    || GameInput.cursorX >= x && GameInput.cursorX <= x + 30 && GameInput.cursorY >= yPos - 8 && GameInput.cursorY <= yPos + 20 && GameInput.mbLeft && !GameInput.mbLeftLocked) {
                if (GameInput.mbLeft) {
                    GameInput.mbLeftLocked = true;
                } else if (GameInput.keyboardPressed[GameInput.kbAction]) {
                    GameInput.keyboardLocked[GameInput.kbAction] = true;
                } else {
                    if (GameInput.gamepads[0].buttonPressed[GameInput.gpButtonA]) {
                        GameInput.gamepads[0].buttonLocked[GameInput.gpButtonA] = true;
                    }
                    if (GameInput.gamepads[1].buttonPressed[GameInput.gpButtonA]) {
                        GameInput.gamepads[1].buttonLocked[GameInput.gpButtonA] = true;
                    }
                }

                GameInput.touchReleased = false;
                Audio.playUISelect();
                listener.onButtonLeft();
            }
        }


        // The middle button is centred on the screen (Render.width/2 - 15, e.g. 145 for width
        // 320), not on the dialog, and keeps the yPos chosen above.
        x = (Render.width >> 1) - 15;

        if (buttonMid != null && !buttonMid.isEmpty()) {
            if (GameInput.cursorX >= x && GameInput.cursorX <= x + 30 && GameInput.cursorY >= yPos && GameInput.cursorY <= yPos + 14) {
                if (buttonHover != 1) {
                    Audio.playUISelect();
                    buttonHover = 1;
                }
            } else if (GameInput.isMouse && buttonHover == 1) {
                buttonHover = -1;
            }


            if (buttonHover == 1) {
                Render.dest.set(x, yPos, x + 31, yPos + 10);
                Render.src.set(0, 221, 31, 231);
                Render.drawBitmap(guiImage, false);
            } else {
                Render.dest.set(x, yPos, x + 31, yPos + 10);
                Render.src.set(32, 221, 63, 231);
                Render.drawBitmap(guiImage, false);
                Render.setAlpha(120);
            }
            renderText(buttonMid, 0, x + 8, yPos + 1, 29, 0);
            Render.setAlpha(255);
        }

        // This check runs even when buttonMid is empty: with both side labels empty, focus was
        // forced to 1, so confirming calls onButtonMid although no middle button is drawn.
        if (buttonHover == 1 || GameInput.isTouchscreen) {
            if (GameInput.keyboardPressed[GameInput.kbAction] && !GameInput.keyboardLocked[GameInput.kbAction]
                    || GameInput.gamepads[0].buttonPressed[GameInput.gpButtonA] && !GameInput.gamepads[0].buttonLocked[GameInput.gpButtonA]
                    || GameInput.gamepads[1].buttonPressed[GameInput.gpButtonA] && !GameInput.gamepads[1].buttonLocked[GameInput.gpButtonA]
                    || GameInput.touchReleased && GameInput.touchX >= x && GameInput.touchY >= yPos - 8 && GameInput.touchX <= x + 30 && GameInput.touchY <= yPos + 20
                    || GameInput.cursorX >= x && GameInput.cursorX <= x + 30 && GameInput.cursorY >= yPos - 8 && GameInput.cursorY <= yPos + 20 && GameInput.mbLeft && !GameInput.mbLeftLocked) {
                if (GameInput.mbLeft) {
                    GameInput.mbLeftLocked = true;
                } else if (GameInput.keyboardPressed[GameInput.kbAction]) {
                    GameInput.keyboardLocked[GameInput.kbAction] = true;
                } else {
                    if (GameInput.gamepads[0].buttonPressed[GameInput.gpButtonA]) {
                        GameInput.gamepads[0].buttonLocked[GameInput.gpButtonA] = true;
                    }
                    if (GameInput.gamepads[1].buttonPressed[GameInput.gpButtonA]) {
                        GameInput.gamepads[1].buttonLocked[GameInput.gpButtonA] = true;
                    }
                }
                GameInput.touchReleased = false;
                Audio.playUISelect();
                listener.onButtonMid();
            }
        }


        // yPos is set again for the right button, which sits 25 px right of screen centre, or at
        // the bottom-right corner (width - 41) on touchscreens.
        yPos = y + 79 - 44;
        x = (Render.width >> 1) + 25;

        if (GameInput.isTouchscreen) {
            yPos = Render.height - 24;
            x = Render.width - 41;
        }
        if (buttonRight != null && !buttonRight.isEmpty()) {
            if (GameInput.cursorX >= x && GameInput.cursorX <= x + 30 && GameInput.cursorY >= yPos && GameInput.cursorY <= yPos + 14) {
                if (buttonHover != 2) {
                    buttonHover = 2;
                }
            } else if (GameInput.isMouse && buttonHover == 2) {
                buttonHover = -1;
            }

            if (buttonHover == 2) {
                Render.dest.set(x, yPos, x + 31, yPos + 10);
                Render.src.set(0, 221, 31, 231);
                Render.drawBitmap(guiImage, false);
            } else {
                Render.dest.set(x, yPos, x + 31, yPos + 10);
                Render.src.set(32, 221, 63, 231);
                Render.setAlpha(120);
                Render.drawBitmap(guiImage, false);
            }
            renderText(buttonRight, 0, x + 8, yPos + 1, 29, 0);
            Render.setAlpha(255);
        }

        // A fresh back press calls onButtonRight whether or not a right button is shown, and is
        // skipped only when the listener is null.
        if (listener != null && GameInput.backPressed && !GameInput.backLocked) {
            GameInput.backLocked = true;
            listener.onButtonRight();
        }

        if (buttonHover == 2 || GameInput.isTouchscreen) {
            if (GameInput.keyboardPressed[GameInput.kbAction] && !GameInput.keyboardLocked[GameInput.kbAction]
                    || GameInput.gamepads[0].buttonPressed[GameInput.gpButtonA] && !GameInput.gamepads[0].buttonLocked[GameInput.gpButtonA]
                    || GameInput.gamepads[1].buttonPressed[GameInput.gpButtonA] && !GameInput.gamepads[1].buttonLocked[GameInput.gpButtonA]
                    || GameInput.touchReleased && GameInput.touchX >= x && GameInput.touchY >= yPos - 8 && GameInput.touchX <= x + 30 && GameInput.touchY <= yPos + 20
                    || GameInput.cursorX >= x && GameInput.cursorX <= x + 30 && GameInput.cursorY >= yPos - 8 && GameInput.cursorY <= yPos + 20 && GameInput.mbLeft && !GameInput.mbLeftLocked) {
                if (GameInput.mbLeft) {
                    GameInput.mbLeftLocked = true;
                } else if (GameInput.keyboardPressed[GameInput.kbAction]) {
                    GameInput.keyboardLocked[GameInput.kbAction] = true;
                } else {
                    if (GameInput.gamepads[0].buttonPressed[GameInput.gpButtonA]) {
                        GameInput.gamepads[0].buttonLocked[GameInput.gpButtonA] = true;
                    }
                    if (GameInput.gamepads[1].buttonPressed[GameInput.gpButtonA]) {
                        GameInput.gamepads[1].buttonLocked[GameInput.gpButtonA] = true;
                    }
                }
                GameInput.touchReleased = false;
                Audio.playUISelect();
                listener.onButtonRight();
            }
        }
    }

    /**
     * Draws a button whose width grows to fit its text (at least 31 px) and calls onSelected on a
     * click or touch in its fixed 30 px wide hit box. It shares buttonHover value 1 with
     * renderDialog, and on touchscreens it always draws highlighted.
     */
    public static final void renderHoverButton(String buttonText, int x, int y, final GUIListener selectCallback) {
        if (GameInput.cursorX >= x && GameInput.cursorX <= x + 30 && GameInput.cursorY >= y && GameInput.cursorY <= y + 14) {
            if (buttonHover != 1) {
                buttonHover = 1;
            }
        } else if (GameInput.isMouse && buttonHover == 1) {
            buttonHover = -1;
        }
        if (GameInput.isTouchscreen) {
            buttonHover = 1;
        }

        // Width is measured with font slot 0, the same slot the label uses below.
        int hoverWidth = GUI.calculateWidth(buttonText, 0);

        if (hoverWidth < 31) {
            hoverWidth = 31;
        }

        if (buttonHover == 1) {
            Render.dest.set(x, y, x + 15, y + 10);
            Render.src.set(0, 221, 15, 231);
            Render.drawBitmap(guiImage, false);

            // Tiles 10 px middle pieces between a 15 px left cap and a 16 px right cap. Width 31
            // draws no tiles; width 50 puts the right cap at x+34 and draws tiles at x+15 and
            // x+25, the second reaching x+35, after which the clamp ends the loop.
            for (int x1 = x + 15; x1 < x + hoverWidth - 16; x1 += 10) {
                Render.dest.set(x1, y, x1 + 10, y + 10);
                Render.src.set(8, 221, 18, 231);
                Render.drawBitmap(guiImage, false);

                if (x1 + 10 > x + hoverWidth - 16) {
                    x1 = x + hoverWidth - 16;
                }
            }

            Render.dest.set(x + hoverWidth - 16, y, x + hoverWidth, y + 10);
            Render.src.set(15, 221, 31, 231);
            Render.drawBitmap(guiImage, false);
        } else {
            Render.dest.set(x, y, x + 15, y + 10);
            Render.src.set(32, 221, 47, 231);
            Render.drawBitmap(guiImage, false);

            for (int x1 = x + 15; x1 < x + hoverWidth - 16; x1 += 10) {
                Render.dest.set(x1, y, x1 + 10, y + 10);
                Render.src.set(40, 221, 50, 231);
                Render.drawBitmap(guiImage, false);

                if (x1 + 10 > x + hoverWidth - 16) {
                    x1 = x + hoverWidth - 16;
                }
            }

            Render.dest.set(x + hoverWidth - 16, y, x + hoverWidth - 16 + 16, y + 10);
            Render.src.set(46, 221, 63, 231);
            Render.drawBitmap(guiImage, false);
        }
        renderText(buttonText, 0, x + 8, y + 2, 180, 0);

        if (buttonHover == 1) {
            // The outer test is false only for a touch release inside x..x+30 by y-8..y+20,
            // handled in the else branch; otherwise the inner test fires only for an unlocked left
            // click inside the same box.
            if (!GameInput.touchReleased || (!(GameInput.touchX >= x) || !(GameInput.touchY >= y - 8) || !(GameInput.touchX <= x + 30) || !(GameInput.touchY <= y + 20))) {
                if (!(GameInput.cursorX >= x) || !(GameInput.cursorX <= x + 30) || !(GameInput.cursorY >= y - 8) || !(GameInput.cursorY <= y + 20) || !GameInput.mbLeft || GameInput.mbLeftLocked) {
                } else {
                    if (GameInput.mbLeft) {
                        GameInput.mbLeftLocked = true;
                    } else {
                        GameInput.touchReleased = false;
                    }
                    Audio.playUISelect();
                    selectCallback.onSelected();
                }
            } else {
                // For a touch, the mouse button is locked instead when it is also held; otherwise
                // the touch release is consumed.
                if (GameInput.mbLeft) {
                    GameInput.mbLeftLocked = true;
                } else {
                    GameInput.touchReleased = false;
                }
                Audio.playUISelect();
                selectCallback.onSelected();
            }
        }

    }

    public static final void renderXToContinue(final GUIListener selectCallback) {
        // Pointer devices get an "okay" hover button at the bottom centre whose listener forwards
        // to selectCallback through GUIListener's subListener; gamepads see the mapped A name and
        // keyboards the action-key glyph, all 24 px above the bottom.
        if (GameInput.isTouchscreen || GameInput.isMouse) {
            GUI.renderHoverButton("okay", (Render.width >> 1) - 15, Render.height - 24, new GUIListener(selectCallback) {
                @Override
                public void onSelected() {
                    subListener.onSelected();
                }
            });
        } else if (GameInput.isGamepad) {
            GUI.renderText(GameInput.gamepads[0].mapping.visualKeyMapping[GameInput.gamepads[0].mapping.BUTTON_A] + " to continue", 0, GUI.textCenter, Render.height - 24, 64, 0);
        } else if (GameInput.isKeyboard) {
            GUI.renderText("~4 to continue", 0, GUI.textCenter, Render.height - 24, 160, 0);
        }

        // Independent of the branch above, anyButtonX(true, true) or a fresh A on either gamepad
        // also continues; A is locked on each pad that is pressing it before the callback.
        if (GameInput.anyButtonX(true, true) || GameInput.gamepads[0].buttonPressed[GameInput.gpButtonA] && !GameInput.gamepads[0].buttonLocked[GameInput.gpButtonA] || GameInput.gamepads[1].buttonPressed[GameInput.gpButtonA] && !GameInput.gamepads[1].buttonLocked[GameInput.gpButtonA]) {
            if (GameInput.gamepads[0].buttonPressed[GameInput.gpButtonA]) {
                GameInput.gamepads[0].buttonLocked[GameInput.gpButtonA] = true;
            }
            if (GameInput.gamepads[1].buttonPressed[GameInput.gpButtonA]) {
                GameInput.gamepads[1].buttonLocked[GameInput.gpButtonA] = true;
            }
            Audio.playUISelect();
            selectCallback.onSelected();
        }
    }


    /**
     * Bottom-of-screen hints for the current device, plus back handling that calls
     * selectBackCallback.onSelected(). Pointer devices get a clickable back area in the
     * bottom-right; gamepad and keyboard get glyph hints via renderText's '~' codes.
     */
    public static final void renderNavigateInstructions(boolean showMove,boolean showSelect, boolean showESC, String selectText, String backText, final GUIListener selectBackCallback) {
        if (GameInput.isTouchscreen || GameInput.isMouse) {
            int yPos = Render.height - 24;
            int x = Render.width - 36;

            // Hover brightens the back area to alpha 200 from 64; the touch area extends 6 px
            // further left than the cursor area.
            if (GameInput.cursorX >= x - 2 && GameInput.cursorX <= x + 34 && GameInput.cursorY >= yPos - 8 && GameInput.cursorY <= yPos + 18) {
                Render.setAlpha(200);
            } else {
                Render.setAlpha(64);
            }

            // The hot area responds even when showESC is false and no label is drawn.
            if (GameInput.touchReleased && GameInput.touchX >= x - 8 && GameInput.touchX <= x + 36 && GameInput.touchY >= yPos - 8 && GameInput.touchY <= yPos + 18 || (!GameInput.mbLeftLocked && GameInput.cursorX >= x - 2 && GameInput.cursorX <= x + 34 && GameInput.cursorY >= yPos - 8 && GameInput.cursorY <= yPos + 18 && GameInput.mbLeft)) {
                if (GameInput.mbLeft) {
                    GameInput.mbLeftLocked = true;
                } else {
                    GameInput.touchReleased = false;
                }
                Audio.playUISelect();
                if (selectBackCallback != null) {
                    selectBackCallback.onSelected();
                }
            }

            if (showESC) {
                renderText(backText, 0, x + 3, yPos + 1, 29, 0);
            }
            Render.setAlpha(255);

        } else if (GameInput.isGamepad) {
            if (showMove) {
                if (showSelect) {
                    GUI.renderText("~D " + GameInput.gamepads[0].mapping.visualKeyMapping[GameInput.gamepads[0].mapping.BUTTON_A] + ":" + selectText, 0, 16, Render.height - 24, 160, 0);
                } else {
                    // Font index 20 is beyond any loaded slot, so renderText falls back to slot 0.
                    GUI.renderText("~D", 0, 16, Render.height - 24, 160, 20);
                }
            } else if (showSelect) {
                // Three spaces stand in for the movement glyph so the select hint keeps its place
                // when showMove is false.
                GUI.renderText("   " + GameInput.gamepads[0].mapping.visualKeyMapping[GameInput.gamepads[0].mapping.BUTTON_A] + ":" + selectText, 0, 16, Render.height - 24, 160, 0);
            }

            if (showESC) {
                GUI.renderText(GameInput.gamepads[0].mapping.visualKeyMapping[GameInput.gamepads[0].mapping.BUTTON_B] + ":" + backText, 0, Render.width - 48, Render.height - 24, 64, 0);
            }

        } else if (GameInput.isKeyboard) {
            if (showMove) {
                if (showSelect) {
                    // "~D" draws the D glyph, "~4" the bound action key and "~6" the bound cancel
                    // key, each via renderButtonInfo.
                    GUI.renderText("~D ~4:" + selectText, 0, 16, Render.height - 24, 160, 0);
                } else {
                    GUI.renderText("~D", 0, 16, Render.height - 24, 160, 0);
                }
            } else if (showSelect) {
                GUI.renderText("   ~4:" + selectText, 0, 16, Render.height - 24, 160, 0);
            }

            if (showESC) {
                GUI.renderText("~6:" + backText, 0, Render.width - 58, Render.height - 24, 64, 0);
            }
        }

        // Back comes from anyBackPressed(true, true); the back flag and button B on both pads are
        // locked if held, so other widgets do not see the same press.
        if (GameInput.anyBackPressed(true, true)) {
            if (GameInput.backPressed) {
                GameInput.backLocked = true;
            }
            if (GameInput.gamepads[0].buttonPressed[GameInput.gpButtonB]) {
                GameInput.gamepads[0].buttonLocked[GameInput.gpButtonB] = true;
            }
            if (GameInput.gamepads[1].buttonPressed[GameInput.gpButtonB]) {
                GameInput.gamepads[1].buttonLocked[GameInput.gpButtonB] = true;
            }

            Audio.playUISelect();
            if (selectBackCallback != null) {
                selectBackCallback.onSelected();
            }
        }
    }

    public static final void setDefaultSelected(int option) {
        // For keyboard and gamepad the given row starts highlighted; handleMenuSelection moves on
        // from it.
        menuSelectedItem = option;
        if (GameInput.isTouchscreen || GameInput.isMouse) {
            // pointer input starts without a preselected item
            menuSelectedItem = -1;
        }
    }

    /**
     * Removes caret codes: the text is split on a literal '^' (quoted because '^' is a regex
     * anchor), and the first two characters after each caret are dropped. "a^12bc^3" gives "a",
     * "12bc" and "3", yielding "abc"; a piece of length 1 such as "3" is dropped whole.
     */
    public static final String stripFontInfo(String s) {
        String parts[] = s.split(Pattern.quote("^"));
        String stripped = parts[0];
        for (int a = 1; a < parts.length; a++) {
            if (parts[a].length() > 1) {
                stripped += parts[a].substring(2);
            }
        }
        return stripped;
    }


    /**
     * Draws the inline glyph for one '~' code character at (x, y) and returns how far the text
     * should move on, usually the glyph width plus 2 (a 9 px glyph gives 11). Characters with no
     * case draw nothing and return 0.
     */
    public static final int renderButtonInfo(int x, int y, int key) {
        int dX = 0;
        switch (key) {
            case '0':
            {
                Render.dest.set(x, y - 1, x + 9, y + 8);
                Render.src.set(0, 23, 9, 32);
                Render.drawBitmap(guiImage, false);
                dX = 11;
                break;
            }
            case '1':
            {
                Render.dest.set(x, y - 1, x + 9, y + 8);
                Render.src.set(10, 23, 19, 32);
                Render.drawBitmap(guiImage, false);
                dX = 11;
                break;
            }
            case '2':
            {
                Render.dest.set(x, y - 1, x + 9, y + 8);
                Render.src.set(20, 23, 29, 32);
                Render.drawBitmap(guiImage, false);
                dX = 11;
                break;
            }
            case '3':
            {
                Render.dest.set(x, y - 1, x + 9, y + 8);
                Render.src.set(30, 23, 39, 32);
                Render.drawBitmap(guiImage, false);
                dX = 11;
                break;
            }
            case '4': // action key
            {
                // Uses the binding index, so the glyph follows whichever key is currently bound,
                // and the advance is renderButton's return value.
                return renderButton(x, y, GameInput.kbAction, true);
            }
            case '6': // cancel key
            {
                return renderButton(x, y, GameInput.kbCancel, true);
            }
            case '9':
            {
                Render.dest.set(x, y, x + 5, y + 6);
                Render.src.set(123, 25, 128, 31);
                Render.drawBitmap(guiImage, false);
                dX = 7;
                break;
            }
            case 'P':
            {
                Render.dest.set(x, y - 1, x + 9, y + 8);
                Render.src.set(237, 23, 246, 32);
                Render.drawBitmap(guiImage, false);
                dX = 11;
                break;
            }
            // Wide 19 x 7 glyph, drawn one pixel higher than the tall cells, with advance 21.
            case 'T':
            {
                Render.dest.set(x, y - 1, x + 19, y + 6);
                Render.src.set(89, 24, 108, 31);
                Render.drawBitmap(guiImage, false);
                dX = 21;
                break;
            }
            case '[':
            {
                Render.dest.set(x, y, x + 8, y + 5);
                Render.src.set(237, 24, 245, 29);
                Render.drawBitmap(guiImage, false);
                dX = 10;
                break;
            }
            case ']':
            {
                Render.dest.set(x, y, x + 9, y + 5);
                Render.src.set(227, 24, 236, 29);
                Render.drawBitmap(guiImage, false);
                dX = 11;
                break;
            }
            // Lowercase 'd', 'l', 'r' and 'u' are 5 px glyphs with advance 7, distinct from
            // uppercase 'D', which is a 9 px cell with advance 11.
            case 'd':
            {
                Render.dest.set(x, y, x + 5, y + 5);
                Render.src.set(179, 28, 184, 33);
                Render.drawBitmap(guiImage, false);
                dX = 7;
                break;
            }
            case 'l':
            {
                Render.dest.set(x, y, x + 5, y + 6);
                Render.src.set(129, 27, 134, 33);
                Render.drawBitmap(guiImage, false);
                dX = 7;
                break;
            }
            case 'r':
            {
                Render.dest.set(x, y, x + 5, y + 6);
                Render.src.set(135, 27, 140, 33);
                Render.drawBitmap(guiImage, false);
                dX = 7;
                break;
            }
            case 'u':
            {
                Render.dest.set(x, y, x + 5, y + 5);
                Render.src.set(179, 23, 184, 28);
                Render.drawBitmap(guiImage, false);
                dX = 7;
                break;
            }
            case 'B':
            {
                Render.dest.set(x, y - 1, x + 9, y + 8);
                Render.src.set(247, 23, 256, 32);
                Render.drawBitmap(guiImage, false);
                dX = 11;
                break;
            }
            case 'C':
            {
                Render.dest.set(x, y + 1, x + 6, y + 7);
                Render.src.set(216, 23, 222, 29);
                Render.drawBitmap(guiImage, false);
                dX = 8;
                break;
            }
            case 'D':
            {
                Render.dest.set(x, y - 1, x + 9, y + 8);
                Render.src.set(141, 23, 150, 32);
                Render.drawBitmap(guiImage, false);
                dX = 11;
                break;
            }
            // 'w', 'x', 'y' and 'z' read from a second atlas row at y 38 to 47, each drawn into a
            // 9 x 9 box with advance 11.
            case 'w':
            {
                Render.dest.set(x, y - 1, x + 9, y + 8);
                Render.src.set(269, 38, 278, 47);
                Render.drawBitmap(guiImage, false);
                dX = 11;
                break;
            }
            case 'x':
            {
                Render.dest.set(x, y - 1, x + 9, y + 8);
                Render.src.set(278, 38, 287, 47);
                Render.drawBitmap(guiImage, false);
                dX = 11;
                break;
            }
            case 'y':
            {
                Render.dest.set(x, y - 1, x + 9, y + 8);
                Render.src.set(260, 38, 269, 47);
                Render.drawBitmap(guiImage, false);
                dX = 11;
                break;
            }
            case 'z':
            {
                Render.dest.set(x, y - 1, x + 9, y + 8);
                Render.src.set(287, 38, 295, 47);
                Render.drawBitmap(guiImage, false);
                dX = 11;
                break;
            }

        }
        return dX;
    }

}
