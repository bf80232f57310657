/*
 * Level tile grid of 120 columns by 10 rows, each cell 16 px, stored row-major as y * 120 + x.
 * Builders such as cube, ncube, cut, put and addBonus write tile codes into map, while put records
 * secret cells in the parallel secretmap instead. isSolid answers collision queries in tile
 * coordinates, treating codes 1 to 25 as solid and secret cells as open. paint draws the columns
 * inside the screen after subtracting worldOffset, with getSource picking each tile's rectangle in
 * the tile sheet.
 */
package com.galsaria.stardash;

import com.badlogic.gdx.graphics.Texture;
import com.galsaria.utils.Render;

public class Chizel {


    /**
     * Codes 1 to 25 count as solid in isSolid; 26 to 28 and the markers at 100 and 101 do not.
     */
    public static final int cEMPTY = 0;
    public static final int cTILE = 1;
    public static final int cCUBE = 2; // ,"basic full cube (middle)")
    public static final int cCUBETL = 4;
    public static final int cCUBET = 5;
    public static final int cCUBETR = 6;
    public static final int cCUBER = 7;
    public static final int cCUBEBR = 8;
    public static final int cCUBEB = 9;
    public static final int cCUBEBL = 10;
    public static final int cCUBEL = 11;
    public static final int cLEDGEL = 12;//,"first ledge")
    public static final int cLEDGEM = 13;//,"middle ledge")
    public static final int cLEDGER = 14;//,"last ledge")
    public static final int cNCUBETL = 15;
    public static final int cNCUBET = 16;
    public static final int cNCUBETR = 17;
    public static final int cNCUBE = 18;
    public static final int cNCUBER = 19;
    public static final int cNCUBEBR = 20;
    public static final int cNCUBEB = 21;
    public static final int cNCUBEBL = 22;
    public static final int cNCUBEL = 23;

    public static final int cBLOCKEDSOLID = 24;
    public static final int cSOLID = 25;
    /**
     * Never stored in map by put, which sets the matching secretmap cell instead.
     */
    public static final int cSECRETAREA = 26;
    public static final int cSPIKES = 27;

    /**
     * Written along the bottom row by addBonus; it is neither solid nor drawn.
     */
    public static final int cBONUSROOM = 28;

    public static final int DIAMOND = 101;

    public static final int PLAYER = 100;

    public static final int chTileWidth = 120;
    public static final int chTileHeight = 10;

    /**
     * Horizontal scroll in pixels, subtracted from each column's x in paint.
     */
    public int worldOffset = 0;
    // padded so edge lookups in isSolid stay inside the array
    public int[] map = new int[(chTileHeight + 1) * (chTileWidth + 1)];
    /**
     * Indexed like map; a true cell is open to isSolid whatever map holds there.
     */
    public boolean[] secretmap = new boolean[(chTileHeight + 1) * (chTileWidth + 1)];
    public int playerStartX, playerStartY;
    public int levelTime;
    /**
     * Stored by addBonus along with bonusX.
     */
    public int bonusReturnLevel, bonusReturnX, bonusReturnY;


    public final void reinit() {
        // Only the 1200 grid cells are cleared; the padding past index 1199 is left as it is.
        int c = (chTileHeight) * chTileWidth;
        while (--c >= 0) {
            this.map[c] = cEMPTY;
            this.secretmap[c] = false;
        }
    }

    public final void setPlayer(int x, int y) {
        this.playerStartX = x;
        this.playerStartY = y;
    }

    /**
     * No bounds check: callers keep x in 0..119, since x 120 at y 0 lands on index 120, which is
     * cell 0 of row 1.
     */
    public final void setTile(int x, int y, int tile) {
        this.map[y * chTileWidth + x] = tile;
    }

    public final int getTile(int x, int y) {
        return this.map[y * chTileWidth + x];
    }

    public final void clean(int tileType) {
        int x, y;

        for (x = 0; x < chTileWidth; x++) {
            for (y = 0; y < chTileHeight; y++) {
                if (this.map[y * chTileWidth + x] == tileType) {
                    this.map[y * chTileWidth + x] = cEMPTY;
                }
            }
        }
    }

    public int bonusX;

    /**
     * Stores the return point, then fills row 9 from column ix rightward with cBONUSROOM until the
     * first non-empty cell or the right edge: with ix 50 and column 54 occupied, cells 50..53 are
     * marked.
     */
    public final void addBonus(int level, int ix, int x, int y) {
        bonusReturnLevel = level;
        bonusX = ix;
        bonusReturnX = x;
        bonusReturnY = y;

        int i = 0;
        while (bonusX + i < chTileWidth) {
            if (getTile(bonusX + i, 9) != cEMPTY) {
                break;
            }
            setTile(bonusX+i,9,cBONUSROOM);
            i++;
        }

    }

    /**
     * Out-of-range indices break rather than skip, so a rectangle running off the right or bottom
     * is clipped, but one starting at a negative x or y clears nothing.
     */
    public final void cut(int x, int y, int w, int h) {
        int xx, yy;
        for (xx = x; xx < x + w; xx++) {
            if (xx < 0 || xx >= chTileWidth) {
                break;
            }
            for (yy = y; yy < y + h; yy++) {
                if (yy < 0 || yy >= chTileHeight) {
                    break;
                }
                this.map[yy * chTileWidth + xx] = cEMPTY;
            }
        }
    }

    // topleft, midtop, topright,right,bottomright, bottom,bottomleft,left,middle
    // 4,5,6,7,8,9,10,11, 2
    public final void cube(int x, int y, int w, int h) {
        // Columns off the map are skipped, while rows off the map are skipped only in the
        // multi-row branch, so for h == 1 y must be a valid row.
        int xx, yy;
        int tile;
        for (xx = x; xx < x + w; xx++) {
            if (xx < 0 || xx >= chTileWidth) {
                continue;
            }
            // A single-row block becomes a ledge: left end, middle pieces, right end. With w 1 the
            // only cell is cLEDGEL.
            if (h == 1) {
                if (xx == x) {
                    tile = cLEDGEL;
                } else {
                    if (xx == x + w - 1) {
                        tile = cLEDGER;
                    } else {
                        tile = cLEDGEM;
                    }
                }
                this.map[y * chTileWidth + xx] = tile;
            } else {

                for (yy = y; yy < y + h; yy++) {

                    // exceeds borders
                    if (yy < 0 || yy >= chTileHeight) {
                        continue;
                    }

                    // topleft
                    if ((xx == x) && (yy == y)) {
                        tile = cCUBETL;
                    } else {
                        // bottomright
                        if ((xx == x + w - 1) && (yy == y + h - 1)) {
                            tile = cCUBEBR;
                        } else {
                            // topright
                            if ((xx == x + w - 1) && (yy == y)) {
                                tile = cCUBETR;
                            } else {
                                if (yy == y) {
                                    tile = cCUBET;
                                } else {
                                    if ((yy == y + h - 1) && (xx == x + w - 1)) {
                                        tile = cCUBEBR;
                                    } else {
                                        if ((yy == y + h - 1) && (xx == x)) {
                                            tile = cCUBEBL;
                                        } else {
                                            if ((yy == y + h - 1)) {
                                                tile = cCUBEB;
                                            } else {
                                                // left
                                                if (xx == x) {
                                                    tile = cCUBEL;
                                                } else {
                                                    // right
                                                    if (xx == x + w - 1) {
                                                        tile = cCUBER;
                                                    } else {
                                                        // middle
                                                        tile = cCUBE;
                                                    }
                                                }

                                            }

                                        }

                                    }

                                }
                            }
                        }

                    }

                    this.map[yy * chTileWidth + xx] = tile;
                }
            }
        }
    }

    /**
     * Same layout rules as cube, including the ledge case, but using the cNCUBE pieces.
     */
    public final void ncube(int x, int y, int w, int h) {
        int xx, yy;
        int tile;
        for (xx = x; xx < x + w; xx++) {

            if (xx < 0 || xx >= chTileWidth) {
                continue;
            }
            if (h == 1) {
                if (xx == x) {
                    tile = cLEDGEL;
                } else {
                    if (xx == x + w - 1) {
                        tile = cLEDGER;
                    } else {
                        tile = cLEDGEM;
                    }
                }
                this.map[y * chTileWidth + xx] = tile;
            } else {

                for (yy = y; yy < y + h; yy++) {

                    // exceeds borders
                    if (yy < 0 || yy >= chTileHeight) {
                        continue;
                    }

                    // topleft
                    if ((xx == x) && (yy == y)) {
                        tile = cNCUBETL;
                    } else {
                        // bottomright
                        if ((xx == x + w - 1) && (yy == y + h - 1)) {
                            tile = cNCUBEBR;
                        } else {
                            // topright
                            if ((xx == x + w - 1) && (yy == y)) {
                                tile = cNCUBETR;
                            } else {
                                if (yy == y) {
                                    tile = cNCUBET;
                                } else {
                                    if ((yy == y + h - 1) && (xx == x + w - 1)) {
                                        tile = cNCUBEBR;
                                    } else {
                                        if ((yy == y + h - 1) && (xx == x)) {
                                            tile = cNCUBEBL;
                                        } else {
                                            if ((yy == y + h - 1)) {
                                                tile = cNCUBEB;
                                            } else {
                                                // left
                                                if (xx == x) {
                                                    tile = cNCUBEL;
                                                } else {
                                                    // right
                                                    if (xx == x + w - 1) {
                                                        tile = cNCUBER;
                                                    } else {
                                                        // middle
                                                        tile = cNCUBE;
                                                    }
                                                }

                                            }

                                        }

                                    }

                                }
                            }
                        }

                    }

                    this.map[yy * chTileWidth + xx] = tile;
                }
            }
        }
    }

    /**
     * Same clipping as cut. cSECRETAREA only marks secretmap and leaves the map code in place, so
     * a secret cell still draws its tile but is open to isSolid.
     */
    public final void put(int x, int y, int w, int h, int tile) {
        int xx, yy;
        for (xx = x; xx < x + w; xx++) {
            if (xx < 0 || xx >= chTileWidth) {
                break;
            }
            for (yy = y; yy < y + h; yy++) {
                if (yy < 0 || yy >= chTileHeight) {
                    break;
                }

                if (tile==cSECRETAREA){
                    this.secretmap[yy * chTileWidth + xx] = true;
                }else {
                    this.map[yy * chTileWidth + xx] = tile;
                }
            }
        }
    }

    public final boolean isSolid(int dx, int dy) {
        // Anything outside the map is open, so nothing stops a fall below the bottom row. dy 10 is
        // allowed; it reads the padding row, at most index 10*120+119 = 1319 of 1331.
        if (dx < 0 || dy < 0 || dx >= chTileWidth || dy > chTileHeight) {
            return false;
        }

        if (this.secretmap[dy * chTileWidth + dx]){
            // secret tiles are never solid
            return false;
        }

        if (this.map[dy * chTileWidth + dx] == cEMPTY) {
            return false;
        }

        // Any code from 1 to 25 is solid, covering plain tiles, cube and ncube pieces, ledges,
        // cBLOCKEDSOLID and cSOLID; cSPIKES at 27 and the marker codes are not.
        if ((this.map[dy * chTileWidth + dx] > 0) && (this.map[dy * chTileWidth + dx] <= cSOLID)) {
            return true;
        }

        return false;

    }


    private final boolean isSolidShown(int dx, int dy) {
        if (this.map[dy * chTileWidth + dx] == cTILE) {
            return true;
        }
        if (this.map[dy * chTileWidth + dx] == cSECRETAREA) {
            return true;
        }
        return false;
    }

    /**
     * Draws column by column in 16 px steps, and a column is drawn only if its screen x lies
     * strictly between -16 and Render.width. With worldOffset 500, column 31 at screen x -4 is
     * drawn and column 30 at -20 is skipped.
     */
    public final void paint(Texture tileSet) {
        int i, j;
        int tile = 0;
        int gotx = 0;

        for (i = 0; i < chTileWidth; i++) {

            if (gotx - this.worldOffset > -16 && gotx - this.worldOffset < Render.width) {

                for (j = 0; j < chTileHeight ; j++) {
                    tile = this.map[j * chTileWidth + i];

                    // Screen rectangle for cell i, j; row j starts at j * 16 px.
                    Render.dest.set(gotx - this.worldOffset, j << 4, (gotx - this.worldOffset) + 16, (j << 4) + 16);
                    // basic tile
                    getSource(tile, i, j);
                    // empty, blocked-solid and bonus-room markers are not drawn
                    if (tile != cEMPTY && (tile<cBONUSROOM) && (tile != cBLOCKEDSOLID) ) {
                        Render.drawBitmap(tileSet, Render.src, Render.dest, false);
                    }
                }
            }

            gotx += 16;
        }

    }

    /**
     * Sets Render.src to the tile's 16 px rectangle in the sheet. The cube pieces form a 3 by 3
     * block at the top left, cTILE and cSPIKES sit in the fourth column, and the ncube pieces fill
     * rows starting at y 56. The ledge rectangles coincide with the ncube top row, and codes
     * without a case leave Render.src unchanged.
     */
    public final void getSource(int tile, int x, int y) {

        switch (tile) {
            case cTILE:
                 Render.src.set(3*16,0,4*16,1*16);
                break;
            case cCUBE:
                Render.src.set(16,16,2*16,2*16);
                break;

            case cCUBETL:
                Render.src.set(0, 0, 16, 16);
                break;
            case cCUBET:
                Render.src.set(16, 0, (2 * 16), 16);
                break;
            case cCUBETR:
                Render.src.set((2 * 16), 0, (3 * 16), 16);
                break;

            case cCUBER:
                Render.src.set((2 * 16), 1 * 16, 3 * 16, (2 * 16));
                break;
            case cCUBEBR:
                Render.src.set((2 * 16), (2 * 16), (3 * 16), (3 * 16));
                break;
            case cCUBEB:
                Render.src.set(16, 2 * 16, (2 * 16), 3 * 16);
                break;
            case cCUBEBL:
                Render.src.set(0, (2 * 16), 16, (3 * 16));
                break;
            case cCUBEL:
                Render.src.set(0, 1 * 16, 16, (2 * 16));
                break;

            case cLEDGEL:
                Render.src.set(0,16*3+8,16,16*4+8);
                break;
            case cLEDGEM:
                Render.src.set(16,16*3+8,16*2,16*4+8);
                break;
            case cLEDGER:
                Render.src.set(16*2,16*3+8,16*3,16*4+8);
                break;

            case cNCUBETL:
                Render.src.set(0, 56, 16, 72);
                break;
            case cNCUBET:
                Render.src.set(16, 56, 16*2, 72);
                break;
            case cNCUBETR:
                Render.src.set(16*2, 56, 16*3, 72);
                break;

            case cNCUBER:
                Render.src.set(16*2, 72, 16*3, 88);
                break;
            case cNCUBEBR:
                Render.src.set(16*2, 88, 16*3, 88+16);
                break;
            case cNCUBEB:
                Render.src.set(16, 88, 16*2, 88+16);
                break;
            case cNCUBEBL:
                Render.src.set(0, 88, 16, 88+16);
                break;
            case cNCUBEL:
                Render.src.set(0, 72, 16, 88);
                break;
            case cNCUBE:
                Render.src.set(16, 72, 16*2, 88);
                break;

            case cSPIKES:
                Render.src.set(16*3,16,16*4,16*2);
                break;

        }
    }
}
