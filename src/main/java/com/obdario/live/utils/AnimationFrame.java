/*
 * Holds one frame of a frame animation: its encoded bytes, display time, decoded drawable and
 * handshake flag.
 */
package com.obdario.live.utils;

import android.graphics.drawable.Drawable;

public class AnimationFrame {
    byte[] data;
    boolean shown = false;
    int durationMs;
    Drawable drawable;
}
