#!/bin/sh
# Makes the placeholder art and sound for the game. Run from anywhere; writes next to this script.
# Images: one solid colour each (PNG32/RGBA), sized to hold every region the code reads.
# Sounds/music: plain tones, 16-bit signed PCM mono WAV (libGDX 1.11.0 rejects sox's 32-bit WAV).
set -e
cd "$(dirname "$0")"
img() { /usr/bin/convert -size "$2" xc:"$3" -strip PNG32:"$1"; }   # file WxH colour

img player.png   168x104 '#ffe000'   # player: bright yellow (frames x<=160, rows y<=32; avatars 0-2)
img t00.png       72x112 '#8a6440'   # tiles (Chizel.getSource: x<=64, y<=104), temple: brown
img t01.png       72x112 '#a0703c'   #   world 1: light brown
img t02.png       72x112 '#7c7c7c'   #   world 2: grey
img t03.png       72x112 '#8c8462'   #   world 3: stone khaki
img t04.png       72x112 '#6e5e50'   #   world 4: grey-brown
img t05.png       72x112 '#9c8a78'   #   world 5: taupe
img p00.png      240x160 '#1c2430'   # parallax (src 0,0,240,160), temple: dark slate
img p01.png      240x160 '#142840'   #   world 1: dark blue
img p02.png      240x160 '#143020'   #   world 2: dark green
img p03.png      240x160 '#1c2248'   #   world 3: dark navy
img p04.png      240x160 '#163432'   #   world 4: dark teal
img p05.png      240x160 '#261e40'   #   world 5: dark indigo
img p99.png      160x160 '#2c3a58'   # menu/end backdrop, drawn whole every 160 px: muted slate blue
img m01.png      112x112 '#e02020'   # monsters + bullets (max over all types: x<=104, y<=108): red
img m02.png      112x112 '#e020c0'   #   magenta
img m03.png      112x112 '#ff8000'   #   orange
img fx.png        96x112 '#80ffff'   # fx: smoke/plume/notices (x<=90, y<=103): cyan
img uigame.png   168x160 '#f0ecc8'   # UI digits/icons (x<=165, y<=152): cream
img uilogo.png   170x48  '#a8dcff'   # logo, drawn whole at width/2-85: light sky blue
img uiworlds.png 208x248 '#c8f0b8'   # world icons (x<=200, y<=240): light mint
img uipcfont.png 408x240 '#f4f4f4'   # GUI atlas (x<=400, y<=231): near white
img joystick.png  96x32  '#c8c8ff'   # touch buttons (x<=90, y<=30): light lavender
img spl2.png     128x48  '#ffb878'   # splash (frames x<=96 y<=16; text 122x42): light peach
img opad.png      32x32  '#e0c8a0'   # loaded, never drawn: light tan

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
