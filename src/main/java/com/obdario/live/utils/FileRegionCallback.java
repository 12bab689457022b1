/*
 * Receives the tiles and region decoder on the main thread, runs the optional start action, then
 * starts tile playback at index 0 through ImageEffects.showRegion.
 */
package com.obdario.live.utils;

import android.graphics.BitmapRegionDecoder;
import android.widget.ImageView;

import java.util.List;

final class FileRegionCallback implements ImageEffects.RegionReadyListener {
    final Runnable beforeAction;
    final int delayMs;
    final ImageView view;
    final Runnable afterAction;

    FileRegionCallback(Runnable runnable, int i, ImageView imageView, Runnable runnable2) {
        this.beforeAction = runnable;
        this.delayMs = i;
        this.view = imageView;
        this.afterAction = runnable2;
    }

    public void onRegionsReady(List<ImageEffects.RegionTile> list, BitmapRegionDecoder bitmapRegionDecoder) {
        if (this.beforeAction != null) {
            this.beforeAction.run();
        }
        // In showRegion this value is the remaining replay count, which RegionStepTask lowers on
        // each replay. Each tile's own delayMs sets its timing.
        ImageEffects.showRegion(list, bitmapRegionDecoder, this.delayMs, this.view, this.afterAction, 0);
    }
}
