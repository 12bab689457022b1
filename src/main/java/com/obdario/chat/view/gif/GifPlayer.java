package com.obdario.chat.view.gif;

import com.obdario.control.init.ApplicationBase;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Decodes a GIF face from a resource; in staticMode only the first frame is kept.
 */
public class GifPlayer {
    public boolean staticMode;
    private int resourceId;
    private final List<GifFrame> frames = new ArrayList<GifFrame>();

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public void decode() {
        frames.clear();
        GifDecoder decoder = new GifDecoder();
        InputStream is = ApplicationBase.instance.getResources().openRawResource(resourceId);
        try {
            decoder.read(is);
        } finally {
            try {
                is.close();
            } catch (IOException ignored) {
            }
        }
        int count = staticMode ? Math.min(1, decoder.getFrameCount()) : decoder.getFrameCount();
        for (int i = 0; i < count; i++) {
            frames.add(new GifFrame(i == 0 ? decoder.getFirstBitmap() : decoder.nextBitmap(), decoder.getDelay(i)));
        }
        decoder.release();
    }

    public GifFrame getFrame(int index) {
        return index < frames.size() ? frames.get(index) : null;
    }
}
