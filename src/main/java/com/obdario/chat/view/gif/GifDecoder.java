package com.obdario.chat.view.gif;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Movie;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Turns a GIF stream into frames: the animation is sampled every FRAME_DELAY ms (a still image
 * gives one frame). Frames are drawn on demand with nextBitmap. Where Movie decodes nothing (a host
 * without its native decoder), the image's first frame is decoded as a still.
 */
public class GifDecoder {
    private static final int FRAME_DELAY = 100;

    private Movie movie;
    private Bitmap still;
    private int frameCount;
    private int next;

    public void read(InputStream is) {
        byte[] data = readAll(is);
        movie = data == null ? null : Movie.decodeByteArray(data, 0, data.length);
        still = movie == null && data != null ? BitmapFactory.decodeByteArray(data, 0, data.length) : null;
        frameCount = movie != null ? Math.max(1, movie.duration() / FRAME_DELAY) : still != null ? 1 : 0;
        next = 0;
    }

    private static byte[] readAll(InputStream is) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = is.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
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
        if (movie == null && still != null) {
            return still.copy(Bitmap.Config.ARGB_8888, false);
        }
        if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
            return null;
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
