#!/usr/bin/env bash
# Makes the placeholder art and sound for the game. Run from anywhere; writes next to this script.
# Needs ImageMagick (/usr/bin/convert), the DejaVu fonts of Debian's fonts-dejavu-core, and sox.
#
# Images (PNG32/RGBA): every region that the code reads from a sheet is its own plain solid shape:
# digits and other characters are those characters in DejaVu, buttons carry their word, labels a
# word or two, and on/off states, items, monsters and the player each have colours of their own.
# The region comments give the code that reads them. Where two regions of one sheet overlap, the
# later one is drawn over the earlier.
# Sounds/music: plain tones, 16-bit signed PCM mono WAV (libGDX 1.11.0 rejects sox's 32-bit WAV).
set -e
cd "$(dirname "$0")"

CONVERT=/usr/bin/convert
FONTS=/usr/share/fonts/truetype/dejavu
SANS=$FONTS/DejaVuSans.ttf
BOLD=$FONTS/DejaVuSans-Bold.ttf
MONO=$FONTS/DejaVuSansMono-Bold.ttf

# ---- helpers: a sheet is one convert command, built up in the array "ops" ----------------------

sheet() { ops=(-size "$1x$2" xc:none +antialias); }              # W H: a new transparent sheet
save()  { "$CONVERT" "${ops[@]}" -strip PNG32:"$1"; }            # FILE
solid() { "$CONVERT" -size "$2" xc:"$3" -strip PNG32:"$1"; }     # FILE WxH COLOUR: one colour

rect() {  # X Y W H COLOUR: fills exactly the region x..x+w-1, y..y+h-1
  ops+=(-fill "$5" -draw "rectangle $1,$2,$(($1+$3-1)),$(($2+$4-1))")
}
border() {  # X Y W H COLOUR: a 1 px outline on the edge of the region
  ops+=(-fill none -stroke "$5" -strokewidth 1 -draw "rectangle $1,$2,$(($1+$3-1)),$(($2+$4-1))" -stroke none)
}
box() {  # X Y W H FILL EDGE [WORD [TEXTCOLOUR [MAXPT]]]: a filled region, its outline (EDGE "-":
         # none, and the word may then reach the sides) and a word
  local pad=1
  rect "$1" "$2" "$3" "$4" "$5"
  if [ "$6" = - ]; then pad=0; else border "$1" "$2" "$3" "$4" "$6"; fi
  [ -z "$7" ] || PAD=$pad word "$1" "$2" "$3" "$4" "$8" "$7" "${9:-12}"
}
poly() {  # COLOUR "x,y x,y ...": a filled polygon
  ops+=(-fill "$1" -draw "polygon $2")
}
half() { echo "$(($1 / 2)).$(($1 % 2 * 5))"; }                   # N: N/2 with one decimal
disc() {  # X Y W H COLOUR: a filled ellipse inside the region
  ops+=(-fill "$5" -draw "ellipse $(half $(($1*2+$3-1))),$(half $(($2*2+$4-1))) $(half $(($3-1))),$(half $(($4-1))) 0,360")
}
star() {  # X Y W H COLOUR: a five-pointed star filling the region
  poly "$5" "$(awk -v x="$1" -v y="$2" -v w="$3" -v h="$4" 'BEGIN {
    R = (h - 1) / 1.809; if ((w - 1) / 1.902 < R) R = (w - 1) / 1.902     # tip to feet: 1.809 R
    for (i = 0; i < 10; i++) { a = (-90 + i * 36) * 3.14159265 / 180; r = (i % 2) ? 0.42 * R : R
      printf "%.1f,%.1f ", x + (w - 1) / 2 + r * cos(a), y + (h - 1 - 1.809 * R) / 2 + R + r * sin(a) } }')"
}

inkfit() {  # FONT PT TEXT: prints the ink width and height of TEXT
  "$CONVERT" -background none -fill white +antialias -font "$1" -pointsize "$2" -gravity center \
    -interline-spacing -2 label:"$3" -trim -format '%w %h' info:
}
word() {  # X Y W H COLOUR TEXT [MAXPT]: TEXT ("\n" breaks a line) centred, as large as fits, with
          # PAD (default 1) pixels free at the sides. With SQUEEZE=N (the code draws the region N
          # px wide) the word is fitted to N px and stretched to W, so the squeeze gives it back.
  local x=$1 y=$2 w=$3 h=$4 pt=${7:-12} font m=${PAD:-1} v=1 n=${SQUEEZE:-$3} size
  [ "$h" -ge 9 ] || v=0
  while [ "$pt" -ge 5 ]; do
    for font in $BOLD $MONO $SANS; do
      [ "$pt" -ge 8 ] || [ "$font" = "$SANS" ] || continue   # bold blurs below 8 pt
      size=($(inkfit "$font" "$pt" "$6"))
      if [ "${size[0]}" -le $((n - 2*m)) ] && [ "${size[1]}" -le $((h - 2*v)) ]; then
        if [ "$n" -eq "$w" ]; then
          glyphs "$font" "$pt" "$5" "$6" $((x + (w - size[0]) / 2)) $((y + (h - size[1]) / 2))
        else
          local outer=("${ops[@]}"); sheet "$n" "$h"
          glyphs "$font" "$pt" "$5" "$6" $(((n - size[0]) / 2)) $(((h - size[1]) / 2))
          ops=("${outer[@]}" '(' "${ops[@]}" -sample "${w}x$h!" ')' -gravity northwest -geometry "+$x+$y" -composite)
        fi
        return
      fi
    done
    pt=$((pt - 1))
  done
  echo "word does not fit: $6 in ${w}x$h" >&2; exit 1
}
glyphs() {  # FONT PT COLOUR TEXT X Y: the trimmed text with its top left corner at X,Y
  ops+=( '(' +size -background none -fill "$3" -font "$1" -pointsize "$2" -gravity center -interline-spacing -2
         label:"$4" -trim +repage ')' -gravity northwest -geometry "+$5+$6" -composite )
}
char() {  # X Y W H COLOUR CHAR [FONT [PT]]: one character ('%%' for %) sampled to fill the region
  ops+=( '(' +size -background none -fill "$5" -font "${7:-$MONO}" -pointsize "${8:-12}" label:"$6" -trim
         +repage -sample "$3x$4!" ')' -gravity northwest -geometry "+$1+$2" -composite )
}
digit() {  # X Y COLOUR CHAR BACKGROUND: an 8x8 cell with one character of DejaVu Sans Mono Bold
  rect "$1" "$2" 8 8 "$5"
  glyphs "$MONO" 10 "$3" "$4" $(($1 + 1)) $(($2 + 1))
}

# ---- colours shared by the sheets ----------------------------------------------------------------
PLAYER='#ffe000'    # the player: bright yellow, used by nothing else
FACE='#b8ff30'      # the shoot face and its arrow: chartreuse
GEM='#33ff88'       # gems: mint green diamonds
KEY='#00e5ff'       # the key (and its mark in the level select): cyan
GOLD='#ffd000'      # earned stars and star marks
DARK='#101828'      # behind digits, labels and titles
TEXT='#ffffff'      # digits
LABEL='#ffe680'     # words of labels and titles
ON='#1f9e3a'        # a switch that is on: green
OFF='#7a2430'       # a switch that is off: dark red

# ---- player.png: frames x 0-144 (16 px each), rows of 16: avatar 0-2, facing right then left ----
sheet 168 104
for row in 0 16 32 48 64 80; do
  for x in 0 16 32 48 64 80 96 112 128; do
    rect $((x + 2)) $((row + 1)) 12 15 "$PLAYER"                 # body
    if [ $((row / 16 % 2)) -eq 0 ]; then eye=$((x + 10)); else eye=$((x + 4)); fi
    rect $eye $((row + 4)) 2 3 '#202020'                         # the eye on the facing side
  done
  rect 146 $((row + 1)) 12 15 '#c8b040'                          # frame 144: dead, dull yellow
  rect 148 $((row + 5)) 8 2 '#202020'
done
save player.png

# ---- t00-t05.png: tiles (Chizel.getSource). Block 0-47 x 0-47 (cube: 3x3 tiles, the top row has
# the surface band), 48,0 lone tile, 48,16 spikes, block 0-47 x 56-103 (ledge row 56 and the
# temple's cNCUBE 3x3 tiles). Drawn as whole blocks, so any size of cube shows one outline; the
# rising drop block (mDROPBLOCK sub-type 1, 48x48 at 0,0) reads the whole cube, a block of ground.
tiles() {  # FILE BODY TOP EDGE
  sheet 80 112
  for y0 in 0 56; do
    rect 0 $y0 48 48 "$2"; rect 0 $y0 48 4 "$3"; border 0 $y0 48 48 "$4"
  done
  rect 48 0 16 16 "$2"; rect 48 0 16 4 "$3"; border 48 0 16 16 "$4"       # cTILE
  poly '#ff3030' "48,31 51,18 54,31"; poly '#ff3030' "53,31 56,18 59,31"    # cSPIKES: red spikes
  poly '#ff3030' "58,31 61,18 63,31"; rect 48 30 16 2 '#ffd0d0'
  rect 48 32 16 16 "$FACE"; rect 53 42 3 3 '#202020'; rect 56 42 3 3 '#202020'  # mSHOOTFACE 8x16:
                                                       # shooting right (48), left (56), mouth out
  rect 64 0 16 16 '#f0f0f0'; border 64 0 16 16 '#404040'   # mDROPBLOCK sub-type 0: white, dark X
  ops+=(-stroke '#404040' -draw "line 66,2 77,13" -draw "line 77,2 66,13" -stroke none)
  save "$1"
}
tiles t00.png '#6a5a7a' '#b8a0d8' '#2a2036'   # temple: violet stone
tiles t01.png '#8a6440' '#5cc050' '#3a2a18'   # world 1: brown earth, grass top
tiles t02.png '#7c7c7c' '#c8c8c8' '#303030'   # world 2: grey rock
tiles t03.png '#a08850' '#e8d8a0' '#403018'   # world 3: sand stone
tiles t04.png '#5e6e80' '#a0d0f0' '#202830'   # world 4: blue-grey ice top
tiles t05.png '#7a4a4a' '#e08060' '#301818'   # world 5: red rock

# ---- backgrounds: drawn whole --------------------------------------------------------------------
solid p00.png 240x160 '#1c2430'   # parallax (src 0,0,240,160), temple: dark slate
solid p01.png 240x160 '#142840'   #   world 1: dark blue
solid p02.png 240x160 '#143020'   #   world 2: dark green
solid p03.png 240x160 '#1c2248'   #   world 3: dark navy
solid p04.png 240x160 '#163432'   #   world 4: dark teal
solid p05.png 240x160 '#261e40'   #   world 5: dark indigo
solid p99.png 160x160 '#2c3a58'   # menu/end backdrop, drawn whole every 160 px: muted slate blue
solid opad.png 32x32  '#e0c8a0'   # loaded, never drawn: light tan

# ---- m01.png: sprite set 5, items (WorldGen SET_ITEMS), the electro sparks and most bullets ------
sheet 112 112
for x in 0 8 16 24 32; do poly "$GEM" "$((x+3)),0 $((x+7)),3 $((x+3)),7 $((x)),3"; done  # mGEM 5 frames
poly '#ff5030' "25,8 30,8 30,15 27,19 25,15"          # arrow bullet (bee), falls down: orange-red
disc 48 1 7 7 "$KEY"; rect 54 3 10 3 "$KEY"; rect 59 6 2 4 "$KEY"; rect 62 6 2 3 "$KEY"  # mKEY
rect 50 3 3 3 '#004a58'                                # the key's hole
for y in 0 16; do                                      # mBALLOON, sub-type 0 (y 0) and 1 (y 16)
  disc 68 $y 14 13 '#ff9ad8'; rect 74 $((y + 13)) 2 3 '#ffffff'
done
rect 0 36 16 8 '#c070ff'; rect 16 36 16 8 '#c070ff'      # mELECTRO sparks (sub-types 1, 2): violet
poly '#ffffff' "1,41 5,37 8,41 12,37 14,39 12,39 8,43 5,39 3,42"
poly '#ffffff' "17,41 21,37 24,41 28,37 30,39 28,39 24,43 21,39 19,42"
rect 0 48 32 8 '#9fb4c8'; rect 0 48 32 2 '#e0f0ff'; border 0 48 32 8 '#405060'  # mELEVATOR
disc 49 45 14 14 '#202020'; rect 55 44 3 3 '#ff4020'    # bomb bullet (gun): black, red fuse
disc 64 76 8 8 '#ff40ff'                               # bolb bullet (jetpack, turret): magenta
disc 72 76 8 8 '#ff9000'                               # bouncer bullet (gun sub-type 1): orange
rect 80 64 14 4 "$FACE"                                # the shoot face's arrow, flies level
save m01.png

# ---- m02.png: sprite set 6, the monsters of worlds 1-29 (WorldGen SET_EARLY) ---------------------
# The code's regions for these types overlap; mostly the larger go first, so the smaller keep
# their colour: the plant shows patches of the walker, snail and sand drill, the rock of the gun,
# jumper, sand drill and snail, the bee of the tank (its lower half), the tank of the walker.
sheet 112 112
rect 24 0 48 48 '#7a6a5a'; border 24 0 48 48 '#3a3028'  # mBIGROCK 48x48: grey-brown crusher
rect 0 0 24 48 '#9040c0'                               # mPLANT 3 frames 24x16 (y 0,16,32): purple
rect 0 76 48 16 '#ff4fa8'                              # mBEE 3 frames 16x16: pink
rect 0 84 68 15 '#6b7a2a'                              # mGUN sub-type 1, 4 frames 17x15: olive tank
rect 0 44 64 32 '#ff7a10'                              # mSNAIL frames 16x16, x 0-48, y 44/60: orange
rect 0 8 24 12 '#e02828'                               # mWALKER sub-type 0, 2 frames 12x12: red
rect 0 92 24 12 '#a01850'                              # mWALKER sub-type 1, 2 frames: crimson
rect 40 0 16 16 '#303048'                              # mGUN sub-type 0, 16x8 at y 0 and 8: steel
rect 57 0 9 32 '#ff8070'                               # mJUMPER 9x16 at y 0 and 16: salmon
rect 16 20 32 16 '#d8b060'                             # mSANDDRILL 2 frames 16x16 (x 16, 32): sand
rect 60 84 40 20 '#ff1744'                             # mSPIKE sub-type 1, 2 frames 20x20: red
for x in 60 80; do poly '#ffd0d8' "$x,103 $((x+5)),90 $((x+10)),103 $((x+15)),90 $((x+19)),103"; done
save m02.png

# ---- m03.png: sprite set 7, the monsters of worlds 30-49 (WorldGen2 SET_LATE), electric bullets --
sheet 112 112
rect 0 16 64 32 '#e0b0ff'                              # mBUZZER beam segments (x 0-48, y 16/32) and
                                                       # the electric bullet: pale violet
rect 0 0 64 16 '#5b2a86'                               # mBUZZER heads, 4 facings: dark purple
rect 0 48 60 16 '#2060d0'                              # mJETPACK sub-type 1, 3 frames 20x16: blue;
                                                       # all but x 60-63 is mELECTRO's walk below
rect 0 48 64 32 '#20b0a0'                              # mELECTRO 16x16, x 0-48, y 48/64: teal
rect 0 80 64 16 '#c03030'                              # mTWISTTUR 4 turns 16x16: red
rect 0 64 40 20 '#707880'; border 0 64 20 20 '#303840'; border 20 64 20 20 '#303840'  # mSPIKEBALL
                                                       # (it and the saw cover mELECTRO's jump)
rect 40 64 20 20 '#ff6a00'                             # mRAZER 20x10 at y 64/74: orange saw
rect 64 44 16 32 '#8040ff'                             # mJETPACK sub-type 0, 16x16 at y 44/60: violet
save m03.png

# ---- fx.png: effects (FX) and the level select notices --------------------------------------------
sheet 96 112
# fPLUME: the score that rises: sub-type 0 "100" (0,0 11x5), 1 "10" (0,0 7x5), 2 "200" (11,0 11x5)
for c in '0 1' '4 0' '8 0' '11 2' '15 0' '19 0'; do       # digits 3x5, from DejaVu Sans Bold
  set -- $c; char "$1" 0 3 5 '#ffffff' "$2" "$BOLD" 8
done
for x in 0 16 32 48; do disc $x 5 16 15 '#d8d8d8'; done   # fSMOKE 4 frames 16x15 at y 5: light grey
for x in 0 8 16 24 32 40; do disc $x 20 8 8 '#b0b0b0'; done  # fSMOKESMALL 6 frames 8x8 at y 20
box 0 31 90 24 "$DARK" "$KEY" 'KEY FOUND' "$KEY" 11         # fNOTIFY 0: the key was picked up
box 0 55 90 24 "$DARK" '#ff9a1f' 'TEMPLE\nNOT FOUND' '#ff9a1f' 9  # level select notice 0
box 0 79 90 24 "$DARK" '#ff60c0' 'FLIP LOCKED' '#ff60c0' 11 # notice 1: flip not open yet
save fx.png

# ---- uigame.png: digits, labels, icons and buttons of myCanvas and uitouchsetup ------------------
sheet 168 160
for d in 0 1 2 3 4 5 6 7 8 9; do digit $((d * 8)) 0 "$TEXT" $d "$DARK"; done   # digits 0-9, 8x8
box 85 0 25 8 "$DARK" "$DARK" 'SCORE' "$LABEL"           # status bar labels
box 111 0 20 8 "$DARK" "$DARK" 'TIME' "$LABEL"
rect 158 3 7 5 '#e03030'; border 159 0 5 5 '#ffffff'; rect 161 4 1 3 '#ffffff'  # lock (level locked)
poly '#ff9a1f' "48,12 51,9 54,12"; rect 48 15 7 1 '#ff9a1f'     # temple mark (temple found)
rect 49 12 1 3 '#ff9a1f'; rect 51 12 1 3 '#ff9a1f'; rect 53 12 1 3 '#ff9a1f'
box 55 9 29 7 "$DARK" "$DARK" 'LEVEL' "$LABEL"           # level complete, line 1
box 85 9 53 7 "$DARK" "$DARK" 'COMPLETE' "$LABEL"        # line 2, and after the percent
rect 139 9 5 7 "$DARK"; char 139 9 5 7 "$TEXT" '/'                          # slash (star count)
rect 144 9 5 7 "$DARK"; char 144 9 5 7 "$TEXT" '%%' "$FONTS/DejaVuSansMono.ttf"  # percent sign
box 0 17 29 7 "$DARK" "$DARK" 'GEMS' "$LABEL"            # labels under the three stars
SQUEEZE=20 box 30 17 23 7 "$DARK" "$DARK" 'TIME' "$LABEL"   # (the code draws it 20 px wide)
box 54 17 23 7 "$DARK" "$DARK" 'FLIP' "$LABEL"
star 102 17 5 5 "$GOLD"; rect 104 17 1 5 "$GOLD"          # star mark (5x5; the temple reads 5x4)
border 108 18 3 3 "$KEY"; rect 111 19 2 1 "$KEY"; rect 112 20 1 1 "$KEY"   # key mark: ring, shaft, bit
C='#ffee00'                                              # selection corners, 6x7 each:
rect 0 24 6 2 "$C"; rect 0 24 2 7 "$C"                   #   top left
rect 6 29 6 2 "$C"; rect 6 24 2 7 "$C"                   #   bottom left
rect 12 24 6 2 "$C"; rect 16 24 2 7 "$C"                 #   top right
rect 18 29 6 2 "$C"; rect 22 24 2 7 "$C"                 #   bottom right
box 51 24 43 7 "$DARK" "$DARK" 'THE END' "$LABEL"        # the end, title
box 118 21 27 27 '#3a3f4a' '#6a7080' '?' '#a8b0c0'       # temple not found yet
box 0 36 118 12 "$DARK" "$DARK" 'PRESS SPACE OR TAP' "$LABEL"   # opening prompt
box 0 48 24 24 '#23407a' '#8fb0ff'                       # level slot (and a found temple)
star 24 48 18 18 "$GOLD"                                 # star earned
star 42 48 18 18 '#6b7280'                               # star not earned
poly '#ffe066' "61,58 79,48 79,69"                       # world select: left
poly '#ffe066' "99,58 81,48 81,69"                       #   right
box 100 48 24 24 '#f0c020' - 'PLAY' '#202020'          # play, resume (pause) and next (complete)
box 0 72 24 24 "$ON" - 'MUSIC\nON' "$TEXT"       # music on
box 24 72 24 24 "$OFF" - 'MUSIC\nOFF' "$TEXT"  # music off
box 48 72 24 24 "$ON" - 'SFX\nON' "$TEXT"        # sound effects on
box 72 72 24 24 "$OFF" - 'SFX\nOFF' "$TEXT"    # sound effects off
box 96 72 24 24 '#c06a1a' - 'BACK' "$TEXT"       # pause: back to the level select
box 120 72 24 24 '#2f6fd0' - 'RETRY' "$TEXT"     # restart / retry (touch: back)
box 0 96 132 32 "$DARK" "$DARK" 'ALL LEVELS\nDONE' "$LABEL"   # the end, text
box 133 97 23 24 '#7a4fc0' - 'TOUCH' "$TEXT"     # main menu: touch setup (touch screens)
box 0 128 42 24 '#555a66' '#a0a8b8' 'FLIP\nOFF' '#e0e0e0'   # flip toggle off
box 42 128 42 24 '#d040a0' '#ffb0e0' 'FLIP\nON' "$TEXT"     # flip toggle on
box 84 128 42 24 '#2f8f8f' '#a0ffff' 'PAD\nSIZE' "$TEXT"    # touch setup: pad size
box 126 128 24 24 '#b08a1a' - 'PAUSE' "$TEXT"       # play: pause (touch screens)
save uigame.png

# ---- uilogo.png: the title, drawn whole -----------------------------------------------------------
sheet 170 48
box 0 0 170 48 '#a8dcff' '#4080c0' 'STARDASH' '#14284a' 28
save uilogo.png

# ---- uiworlds.png: world select 80x80, level select 40x40 -----------------------------------------
sheet 208 248
n=1
for w in '0 0 #3f8f3f' '80 0 #3f6fbf' '0 80 #a07820' '80 80 #7f4fbf' '0 160 #b03c3c'; do
  set -- $w
  box "$1" "$2" 80 80 "$3" '#ffffff' "WORLD $n\n$(( (n-1)*10+1 ))-$(( (n-1)*10+9 ))" '#ffffff' 14
  box 160 $(((n - 1) * 40)) 40 40 "$3" '#ffffff' "WORLD\n$n" '#ffffff'
  n=$((n + 1))
done
save uiworlds.png

# ---- uipcfont.png: the GUI atlas (utils/GUI, uitouchsetup) -----------------------------------------
sheet 408 240
i=0
for c in A B C D E F G H I J K L M N O P Q R S T U V W X Y Z; do   # letters, 5x7 cells from x 0
  rect $((i * 6)) 16 5 7 "$DARK"; char $((i * 6)) 17 5 5 "$TEXT" $c; i=$((i + 1))
done
i=0
for c in 0 1 2 3 4 5 6 7 8 9 :; do                                 # digits and ':' from x 156
  rect $((156 + i * 6)) 16 5 7 "$DARK"; char $((156 + i * 6)) 17 5 5 "$TEXT" $c; i=$((i + 1))
done
for x in 0 10 20 30; do rect $x 23 9 9 '#4060a0'; done             # button icons ~0 to ~3
char 2 25 5 5 "$TEXT" 0; char 12 25 5 5 "$TEXT" 1; char 22 25 5 5 "$TEXT" 2; char 32 25 5 5 "$TEXT" 3
rect 40 23 9 9 '#c8c8c8'                                           # key cap
rect 60 23 18 9 '#c8c8c8'; word 60 23 18 9 "$DARK" 'ESC' 8         # escape key
rect 89 24 19 7 '#4060a0'; word 89 24 19 7 "$TEXT" 'T' 8           # icon ~T
rect 123 25 5 6 '#4060a0'                                          # icon ~9
poly "$DARK" "129,27 133,25 133,30"; poly "$DARK" "139,27 135,25 135,30"   # left, right arrows
rect 141 23 9 9 '#4060a0'; char 143 25 5 5 "$TEXT" D              # icon ~D
rect 152 25 6 7 '#c8c8c8'; char 153 26 4 5 "$DARK" 'J'            # enter key
rect 160 23 19 9 '#c8c8c8'                                         # wide key cap
poly "$DARK" "179,27 181,23 183,27"; poly "$DARK" "179,28 183,28 181,31"   # up, down arrows
rect 189 23 18 9 '#c8c8c8'; word 189 23 18 9 "$DARK" 'TAB' 8       # tab key
rect 216 23 6 6 '#4060a0'                                          # icon ~C
rect 227 24 9 5 '#4060a0'                                          # icon ~]
rect 237 23 9 9 '#4060a0'; char 239 25 5 5 "$TEXT" P              # icon ~P (~[ reads its middle)
rect 247 23 9 9 '#4060a0'; char 249 25 5 5 "$TEXT" B              # icon ~B
for x in 260 269 278 287; do rect $x 38 9 9 '#4060a0'; done        # icons ~y ~w ~x ~z
box 0 56 78 16 '#3060c0' '#a0c0ff'                                # menu button, selected (GUI writes
box 0 73 78 16 '#303848' '#606878'                                #   its text on it), not selected
rect 85 79 75 10 '#3060c0'                                         # menu bar, short
rect 0 90 160 10 '#3060c0'                                         # menu bar, 160 wide
box 308 120 30 30 '#3070c0' '#a0c8ff' 'X' "$TEXT"                  # touch button X
box 370 120 30 30 '#c0a030' '#ffe080' 'Y' "$TEXT"                  # touch button Y
box 0 171 158 48 "$DARK" '#8090b0'                                 # dialog
rect 0 221 31 10 '#3060c0'                                         # dialog button, hovered
rect 32 221 31 10 '#303848'                                        # dialog button
rect 203 190 68 6 '#101010'                                        # loading bar frame
rect 205 197 64 2 '#40ff40'                                        # loading bar fill: bright green
save uipcfont.png

# ---- joystick.png: touch buttons ------------------------------------------------------------------
sheet 96 32
box 0 0 30 30 '#4050b0' '#b0c0ff' 'LEFT' "$TEXT"
box 30 0 30 30 '#4050b0' '#b0c0ff' 'RIGHT' "$TEXT"
box 60 0 30 30 '#b04040' '#ffb0b0' 'JUMP' "$TEXT"
save joystick.png

# ---- spl2.png: splash, 6 frames 16x16 (drawn at 64x64) and its text 122x26 ---------------------
sheet 128 48
i=0
for c in '#ff6000' '#ff7800' '#ff9000' '#ffa800' '#ffc000' '#ffd800'; do
  star $((i * 16)) 0 16 16 "$c"; i=$((i + 1))
done
box 0 16 122 26 '#ffb878' '#c06020' 'ACME GAMES' '#402010'
save spl2.png

mkdir -p sounds music
snd() { sox -n -r 22050 -b 16 -e signed-integer -c 1 "sounds/$1.wav" synth "$2" sine "$3" vol 0.5; }  # name secs Hz
snd splash   0.30 523
snd pljump   0.12 660
snd sjump    0.10 880
snd coin     0.10 1320
snd died     0.30 196
snd exit     0.25 392
snd key      0.15 1047
snd mhurt    0.12 330
snd clap     0.10 1568
snd electro  0.20 740
snd shoot    0.10 988
snd sdrill   0.20 262
snd fish     0.15 587
snd droprock 0.20 147
snd explode  0.30 110
snd saw      0.20 440

mus() {  # name Hz1 Hz2: 1 s of each, 8000 Hz mono, low volume
  sox "|sox -n -p synth 1 sine $2" "|sox -n -p synth 1 sine $3" \
      -r 8000 -b 16 -e signed-integer -c 1 "music/$1.wav" vol 0.25
}
mus temple 147 196
mus world1 262 330
mus world2 294 392
mus world3 220 277
mus world4 330 247
mus world5 196 294
