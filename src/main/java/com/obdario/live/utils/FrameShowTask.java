/*
 * Fires once a frame's duration has passed. It acts only if the view still shows this frame's
 * drawable, so timers from a sequence the view has left do nothing. It then either advances
 * through the shown-flag handshake with FrameDecodeTask or, after the last frame, runs the
 * completion action.
 */
package com.obdario.live.utils;

import android.widget.ImageView;

import java.util.List;

final class FrameShowTask implements Runnable {
    final ImageView view;
    final AnimationFrame frame;
    final int index;
    final List frames;
    final Runnable onDone;

    FrameShowTask(ImageView imageView, AnimationFrame animationFrame, int i, List list, Runnable runnable) {
        this.view = imageView;
        this.frame = animationFrame;
        this.index = i;
        this.frames = list;
        this.onDone = runnable;
    }

    public void run() {
        if (this.view.getDrawable() == this.frame.drawable) {
            if (this.index + 1 < this.frames.size()) {
                AnimationFrame animationFrame = (AnimationFrame) this.frames.get(this.index + 1);
                // A set flag means the next frame's decode already finished, so playback advances
                // now. Otherwise the flag is left for the decode task to find.
                if (animationFrame.shown) {
                    ImageEffects.showFrame(this.frames, this.view, this.onDone, this.index + 1);
                } else {
                    animationFrame.shown = true;
                }
            } else if (this.onDone != null) {
                this.onDone.run();
            }
        }
    }
}
