package com.obdario.chat.view.gif;

import android.graphics.Bitmap;

/**
 * One decoded GIF frame and how long it shows (ms).
 */
public class GifFrame {
    public Bitmap bitmap;
    public int delay;

    public GifFrame(Bitmap bitmap, int delay) {
        this.bitmap = bitmap;
        this.delay = delay;
    }
}
