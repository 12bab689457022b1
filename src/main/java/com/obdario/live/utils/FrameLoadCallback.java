/*
 * Holds what frame playback needs once frames load: an optional start action, the target view, and
 * the action to run after the last frame.
 */
package com.obdario.live.utils;

import android.widget.ImageView;

final class FrameLoadCallback implements FrameLoadListener {
    final Runnable beforeAction;
    final ImageView view;
    final Runnable afterAction;

    FrameLoadCallback(Runnable runnable, ImageView imageView, Runnable runnable2) {
        this.beforeAction = runnable;
        this.view = imageView;
        this.afterAction = runnable2;
    }
}
