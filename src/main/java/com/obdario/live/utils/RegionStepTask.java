/*
 * Fires when a tile's display time ends and decides what comes next, acting only if the view still
 * shows this tile. Before the last tile it joins the ready-flag handshake with RegionDecodeTask.
 * After the last tile it either replays from tile 0 with one fewer repeat, or clears the list and
 * runs the completion action. A negative Integer tag on the view jumps straight to the ending.
 */
package com.obdario.live.utils;

import android.graphics.BitmapRegionDecoder;
import android.widget.ImageView;

import java.util.List;

final class RegionStepTask implements Runnable {
    final ImageView view;
    final ImageEffects.RegionTile tile;
    final List tiles;
    final int index;
    final int columns;
    final BitmapRegionDecoder decoder;
    final Runnable onDone;

    RegionStepTask(ImageView imageView, ImageEffects.RegionTile regionTile, List list, int i, int i2, BitmapRegionDecoder bitmapRegionDecoder, Runnable runnable) {
        this.view = imageView;
        this.tile = regionTile;
        this.tiles = list;
        this.index = i;
        this.columns = i2;
        this.decoder = bitmapRegionDecoder;
        this.onDone = runnable;
    }

    public void run() {
        if (this.view.getDrawable() == this.tile.drawable) {
            int i;
            int i2;
            // A null tag counts as not stopped here, unlike in the rotate and scale listeners.
            if (this.view.getTag() == null) {
                i = this.index + 1;
                i2 = this.columns;
            } else if (((Integer) this.view.getTag()).intValue() < 0) {
                // A negative tag stops the sequence
                i = this.tiles.size();
                // i2 = 0 also skips any remaining replays, so the stop goes straight to the
                // clear-and-finish branch.
                i2 = 0;
            } else {
                i = this.index + 1;
                i2 = this.columns;
            }
            if (i < this.tiles.size()) {
                ImageEffects.RegionTile regionTile = (ImageEffects.RegionTile) this.tiles.get(this.index + 1);
                if (regionTile.ready) {
                    ImageEffects.showRegion(this.tiles, this.decoder, this.columns, this.view, this.onDone, this.index + 1);
                } else {
                    regionTile.ready = true;
                }
            } else if (i2 > 0) {
                // Replay from the first tile while repeats remain
                ImageEffects.showRegion(this.tiles, this.decoder, this.columns - 1, this.view, this.onDone, 0);
            } else {
                // Reached once repeats are used up. With a count of 2, the tiles play three times,
                // with counts 2, 1 and 0, before this branch.
                this.tiles.clear();
                if (this.onDone != null) {
                    this.onDone.run();
                }
            }
        }
    }
}
