package com.obdario.chat.view.gif;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Movie;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Turns a GIF stream into frames: the animation is sampled every FRAME_DELAY ms (a still image
 * gives one frame). Frames are drawn on demand with nextBitmap.
 */
public class GifDecoder {
    private static final int FRAME_DELAY = 100;

    private Movie movie;
    private Bitmap still;
    private int frameCount;
    private int next;

    public void read(InputStream is) {
        InputStream in = is.markSupported() ? is : new BufferedInputStream(is);
        in.mark(Integer.MAX_VALUE);
        movie = Movie.decodeStream(in);
        if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
            // Not an animation Movie can play: a still image gives its one frame.
            movie = null;
            try {
                in.reset();
                still = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                still = null;
            }
        }
        frameCount = movie != null ? Math.max(1, movie.duration() / FRAME_DELAY) : still != null ? 1 : 0;
        next = 0;
    }

    public int getFrameCount() {
        return frameCount;
    }

    public int getDelay(int index) {
        return FRAME_DELAY;
    }

    /** The first frame; the next nextBitmap gives the second. */
    public Bitmap getFirstBitmap() {
        next = 0;
        return nextBitmap();
    }

    public Bitmap getImage() {
        return getFirstBitmap();
    }

    public Bitmap nextBitmap() {
        if (movie == null) {
            return still;
        }
        Bitmap bitmap = Bitmap.createBitmap(movie.width(), movie.height(), Bitmap.Config.ARGB_8888);
        movie.setTime(next * FRAME_DELAY);
        movie.draw(new Canvas(bitmap), 0, 0);
        next = frameCount > 0 ? (next + 1) % frameCount : 0;
        return bitmap;
    }

    public void release() {
        movie = null;
        still = null;
        frameCount = 0;
    }

    public void recycle() {
        release();
    }
}
