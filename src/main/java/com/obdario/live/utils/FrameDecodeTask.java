/*
 * Prepares the next frame of a frame animation. On a worker thread it decodes frame index+1 from
 * its bytes, then reposts itself to the main looper for a handshake with FrameShowTask. Whichever
 * of the two finishes second finds the frame's shown flag already set and calls
 * ImageEffects.showFrame to advance; the first one only sets the flag.
 */
package com.obdario.live.utils;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.widget.ImageView;

import java.util.List;

final class FrameDecodeTask implements Runnable {
    final List frames;
    final int index;
    final ImageView view;
    final Runnable onDone;
    /**
     * Tells the worker-thread pass apart from the main-thread pass of the same instance.
     */
    private boolean decoded;

    FrameDecodeTask(List list, int i, ImageView imageView, Runnable runnable) {
        this.frames = list;
        this.index = i;
        this.view = imageView;
        this.onDone = runnable;
    }

    public void run() {
        AnimationFrame animationFrame = (AnimationFrame) this.frames.get(this.index + 1);
        // The first run decodes on the worker thread and posts this task again, so the handshake
        // below runs on the main thread.
        if (!this.decoded) {
            animationFrame.drawable = new BitmapDrawable(this.view.getContext().getResources(), BitmapFactory.decodeByteArray(animationFrame.data, 0, animationFrame.data.length));
            this.decoded = true;
            new Handler(this.view.getContext().getMainLooper()).post(this);
            return;
        }
        // Both sides of the handshake read and write this flag on the main thread.
        if (animationFrame.shown) {
            ImageEffects.showFrame(this.frames, this.view, this.onDone, this.index + 1);
        } else {
            animationFrame.shown = true;
        }
    }
}
