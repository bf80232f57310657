/*
 * Reusable projectile and hazard record: deleted marks an unused instance, and init claims it and
 * sets size, sprite offsets, speed and timers for one of seven types. update runs once per tick;
 * it moves the bullet, marks it died when it leaves the 1920 by 160 pixel level, tests overlap
 * with the player, then runs the type's behaviour. Most of those behaviours consult the Chizel
 * tile map through collideCheck or isSolid. died is left for the caller to act on, and
 * collidesWith lets other actors test a box against the bullet, filtered by owner.
 */
package com.galsaria.stardash;

public class Bullets {

    public static final int bARROW = 0;
    public static final int bTRIGGER = 1;
    public static final int bEXPLOSION = 2;
    public static final int bBOMB = 3;
    public static final int bBOLB = 4;
    public static final int bBOUNCER = 5;
    public static final int bELECTRIC = 6;

    public static final int OWNER_PLAYER = 0;
    public static final int OWNER_MONSTER = 1;
    public static final int OWNER_ANYONE = 2;

    int x, y;
    /**
     * xOffset and yOffset are the pixel origin of the current frame in the sprite set chosen by
     * SpriteSet; electric bullets step xOffset by 16 to animate.
     */
    int xOffset, yOffset, SpriteSet;
    int w, h, myType, alpha;
    int bOwner;
    int xSpeed, ySpeed, subType;
    boolean visible, died;
    /**
     * True until init runs, so a freshly constructed instance reads as unused until it is claimed.
     */
    boolean deleted = true;

    int targetX, targetY;
    int aiState, aiCountDown, energy;
    boolean doSound;

    int animDelay, xSpeedInc, ySpeedInc;

    /**
     * subType picks direction or variant per type. A field a type does not set keeps its old value.
     */
    public final void init(int owner, int startX, int startY, int type, int subType) {
        // Common fields are reset first so a reused instance drops the previous bullet's owner,
        // speed, visibility and sound request.
        deleted = false;
        this.died = false;
        this.SpriteSet = 5;
        this.bOwner = owner;
        this.x = startX;
        this.y = startY;
        this.xSpeed = 0;
        this.ySpeed = 0;
        this.energy = 1;
        this.myType = type;
        this.subType = subType;
        this.visible = true;
        this.doSound = false;
        this.alpha = 255;


        switch (this.myType) {
            case bELECTRIC:
                this.SpriteSet = 7;
                this.w = 16;
                this.h = 16;
                this.animDelay = 1;
                this.aiCountDown = 2;
                // subType 0 travels right at 16 px per update using the sprite row at y 32; any
                // other value travels down using row 16.
                if (this.subType == 0) {
                    this.xOffset = 0;
                    this.yOffset = 32;
                    this.xSpeed = 16;
                } else {
                    this.xOffset = 0;
                    this.yOffset = 16;
                    this.ySpeed = 16;
                }
                break;
            case bTRIGGER:
                this.w = 400;
                this.h = 200;
                // A negative subType puts the 400 px zone to the left of the start point and is
                // then stored as positive; init at x 1000 with subType -3 gives x 600 and subType
                // 3.
                if (this.subType < 0) {
                    this.x -= 400;
                }
                if (this.subType < 0) {
                    this.subType = -this.subType;
                }
                // With a countdown of 0 the trigger dies on its first update.
                this.aiCountDown = 0;
                break;
            case bARROW:
                this.aiCountDown = 24;
                this.xSpeed = 0;
                this.ySpeed = 0;
                if (this.subType == 0) {
                    this.xOffset = 25;
                    this.yOffset = 8;
                    this.w = 6;
                    this.h = 12;
                    // Falls 6 px per update.
                    this.ySpeed = 24 / 4;
                } else {
                    // a shoot face's arrow flies level, subType pixels per update
                    this.xOffset = 80;
                    this.yOffset = 64;
                    this.w = 14;
                    this.h = 4;
                    this.xSpeed = this.subType;
                }
                break;
            case bEXPLOSION:
                this.w = 32;
                this.h = 32;
                // Shifts the 32 px box 8 px up and left, centring it on the 16 px cell whose
                // corner is the start point: start 100, 50 gives a box spanning x 92..124 and y
                // 42..74.
                this.x -= 8;
                this.y -= 8;
                this.aiCountDown = 0;
                break;
            case bBOMB:
                this.w = 16;
                this.h = 16;
                this.xOffset = 48;
                this.yOffset = 44;
                // Each direction moves 4 px per update; a subType outside 0..3 leaves the bomb
                // still.
                switch (this.subType) {
                    case 0: // up
                        this.ySpeed = -(16 / 4);
                        break;
                    case 2: // down
                        this.ySpeed = (16 / 4);
                        break;
                    case 3: // left
                        this.xSpeed = -(16 / 4);
                        break;
                    case 1: // right
                        this.xSpeed = (16 / 4);
                        break;

                }
                break;
            case bBOLB:
                this.w = 8;
                this.h = 8;
                this.xOffset = 64;
                this.yOffset = 76;
                this.aiCountDown = 80;
                // subType 0..3 move left, up, right and down, and 4..7 move diagonally, all at 6
                // px per axis; with a countdown of 80 the bolb dies on its 81st update unless a
                // wall stops it first.
                switch (this.subType) {
                    case 0:
                        this.xSpeed = -6;
                        this.ySpeed = 0;
                        break;
                    case 1:
                        this.xSpeed = 0;
                        this.ySpeed = -6;
                        break;
                    case 2:
                        this.xSpeed = 6;
                        this.ySpeed = 0;
                        break;
                    case 3:
                        this.xSpeed = 0;
                        this.ySpeed = 6;
                        break;
                    case 4:
                        this.xSpeed = -6;
                        this.ySpeed = 6;
                        break;
                    case 5:
                        this.xSpeed = -6;
                        this.ySpeed = -6;
                        break;
                    case 6:
                        this.xSpeed = 6;
                        this.ySpeed = -6;
                        break;
                    case 7:
                        this.xSpeed = 6;
                        this.ySpeed = 6;
                        break;
                }
                break;

            case bBOUNCER:
                this.w = 8;
                this.h = 8;
                this.xOffset = 72;
                this.yOffset = 76;
                // Starts with a random sideways drift and an upward speed from Globals.getRandom;
                // update then adds gravity.
                this.xSpeed = Globals.getRandom(4) - 2;
                this.ySpeed = -(1 + Globals.getRandom(4));
                this.aiCountDown = 1;
                break;

        }
    }


    public void update(Player p, Chizel c) {

        // Moves before any test, so every check below sees the new position.
        this.x += this.xSpeed;
        this.y += this.ySpeed;

        // check if off-screen then kill me
        if (this.x < -this.w || this.y < -this.h || this.x > 1920 || this.y > 160) {
            died = true;
            return;
        }

        // check if touching player and not objects?
        boolean hit = false;

        // Only bullets not owned by the player can hurt the player, and only while the player is
        // alive, not on a balloon, not invincible and not in transport.
        if ((this.bOwner != OWNER_PLAYER) && !p.Died && !p.onBalloon &&
                (p.invincableCounter == 0) && !p.transport) {
            // The player counts as the box from 2 to 14 px within a 16 px sprite. The first test
            // uses the current position and the second the position after the player's speed, so a
            // bullet the player is about to enter also counts.
            if (p.x + 14 >= this.x && (p.x + 2 < this.x + this.w)) {
                if (p.y + 14 > this.y && (p.y + 2 < this.y + this.h)) {
                    hit = true;
                }
            }
            if (p.x + p.xSpeed + 14 > this.x && (p.x + 2 + p.xSpeed < this.x + this.w)) {
                if (p.y + 14 + p.ySpeed > this.y && (p.y + 2 + p.ySpeed < this.y + this.h)) {
                    hit = true;
                }
            }
        }

        switch (this.myType) {
            case bELECTRIC:
                // animDelay 1 advances the frame every second update through xOffset 0, 16, 32, 48
                // and back to 0. This case does not act on hit.
                if (this.animDelay > 0) {
                    this.animDelay--;
                } else {
                    this.animDelay = 1;
                    this.xOffset += 16;
                    if (this.xOffset > 16 * 3) {
                        this.xOffset = 0;
                    }
                }
                break;

            case bTRIGGER:
                // A trigger lives aiCountDown + 1 updates and never damages the player.
                if (this.aiCountDown > 0) {
                    this.aiCountDown--;
                } else {
                    this.died = true;
                }
                break;

            case bARROW:
                // Tile collision may set died first; a hit still kills the player and removes the
                // arrow.
                this.collideCheck(c);
                if (hit) {
                    p.die();
                    this.died = true;
                }
                break;

            case bEXPLOSION:
                // The explosion still harms the player on the update in which it dies.
                if (this.aiCountDown > 0) {
                    this.aiCountDown--;
                } else {
                    this.died = true;
                }
                // if touching player, hit them!
                if (hit) {
                    p.die();
                }
                break;

            case bBOLB:
                this.collideCheck(c);
                if (this.aiCountDown > 0) {
                    this.aiCountDown--;
                } else {
                    this.died = true;
                }
                // Smoke appears whether the bolb hit a wall or ran out of time.
                if (this.died) {
                    //  FX
                    myCanvas.fxAdd(this.x, this.y, FX.fSMOKESMALL, 0);
                }
                if (hit) {
                    p.die();
                }
                break;

            case bBOMB:
                this.collideCheck(c);
                if (this.died) {
                    //  FX
                    myCanvas.fxAdd(this.x, this.y, FX.fSMOKESMALL, 0);
                }
                if (hit) {
                    p.die();
                }
                break;

            case bBOUNCER:
                if (this.aiCountDown > 0) {
                    this.aiCountDown--;
                } else {
                    // Gravity: ySpeed rises by 1 every second update and stops at 6.
                    this.aiCountDown = 1;

                    if (this.ySpeed < 6) {
                        this.ySpeed++;
                    }
                }

                // Ground is tested only once the bouncer stops rising. Pixels map to tiles by >>
                // 4, so x 100, y 130 probes tile 6, 8.
                if (this.ySpeed >= 0) {
                    // check if hit solid
                    if (c.isSolid((this.x >> 4), (this.y >> 4))) {
                        this.died = true;
                        // FX
                        myCanvas.fxAdd(this.x, this.y - 8, FX.fSMOKESMALL, 0);
                        this.doSound = true;
                    }
                }
                // hit?
                if (!this.died) {
                    if (hit) {
                        // bad luck
                        p.die();
                    }
                }
                break;

        }

    }

    /**
     * Marks the bullet dead past the map bounds or when the cell under its top centre is solid. In
     * the solid case it first backs the bullet out along its travel, so the smoke the caller adds
     * right after appears outside the wall.
     */
    public final void collideCheck(Chizel c) {

        // These bounds differ from update's: only 3 px of slack on the right, and y may reach 16
        // px above the top.
        if (this.x + 3 > 1920 || this.x < 0 || this.y > 160 || this.y < -16) {
            died = true;
            return;
        }

        // Probes at the horizontal centre of the top edge: a 16 px bomb at x 40, y 70 checks tile
        // 3, 4.
        if (c.isSolid((this.x + (this.w >> 1)) >> 4, this.y >> 4)) {
            if (this.ySpeed > 0) {
                this.y -= this.h;
            } else if (this.ySpeed < 0) {
                this.y += 16;
            }

            // wall collisions
            if (this.xSpeed > 0) {
                this.x -= this.w;
            } else if (this.xSpeed < 0) {
                this.x += 16;
            }

            died = true;
        }
    }


    public final void blocked() {
    }

    /**
     * from names the side being tested for, and only bullets owned by that side or by OWNER_ANYONE
     * can match. Edges are inclusive, so boxes that merely touch, such as tx equal to x + w, count
     * as overlapping.
     */
    public final boolean collidesWith(int tx, int ty, int tw, int th, int from) {

        if (this.bOwner != from && this.bOwner != OWNER_ANYONE) {
            return false;
        }

        if (tx > this.x + this.w) {
            return false;
        }
        if (tx + tw < this.x) {
            return false;
        }
        if (ty > this.y + this.h) {
            return false;
        }
        if (ty + th < this.y) {
            return false;
        }
        return true;
    }
}
