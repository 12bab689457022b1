package com.obdario.control.support;

/**
 * Whether animated GIF faces are shown: 0 none, 1 decoded with android.graphics.Movie.
 */
public class GifSupport {

    public static int getSupportLevel() {
        return 1;
    }
}
