/*
 * Runs on the main thread with the frames parsed by AnimationFrameLoader. If the loader has a
 * listener, it runs the callback's start action and starts playback at frame 0.
 */
package com.obdario.live.utils;

import java.util.ArrayList;

class FrameLoadResultTask implements Runnable {
    final AnimationFrameLoader loader;
    final ArrayList frames;

    FrameLoadResultTask(AnimationFrameLoader animationFrameLoader, ArrayList arrayList) {
        this.loader = animationFrameLoader;
        this.frames = arrayList;
    }

    public void run() {
        if (this.loader.listener != null) {
            ArrayList arrayList = this.frames;
            // The listener is cast directly, so only a FrameLoadCallback can be supplied here.
            FrameLoadCallback frameLoadCallback = (FrameLoadCallback) this.loader.listener;
            if (frameLoadCallback.beforeAction != null) {
                frameLoadCallback.beforeAction.run();
            }
            ImageEffects.showFrame(arrayList, frameLoadCallback.view, frameLoadCallback.afterAction, 0);
        }
    }
}
