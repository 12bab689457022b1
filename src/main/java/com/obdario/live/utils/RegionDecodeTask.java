/*
 * Decodes the next tile's region from the shared BitmapRegionDecoder on a worker thread, then
 * reposts itself to the main looper. There it meets RegionStepTask through the tile's ready flag:
 * the first to finish sets the flag, and the second calls ImageEffects.showRegion for tile
 * index+1. The columns field carries the remaining replay count into that call.
 */
package com.obdario.live.utils;

import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.widget.ImageView;

import java.util.List;

final class RegionDecodeTask implements Runnable {
    final List tiles;
    final int index;
    final ImageView view;
    final BitmapRegionDecoder decoder;
    final BitmapFactory.Options options;
    final int columns;
    final Runnable onDone;
    private ImageEffects.RegionTile decodedTile;

    RegionDecodeTask(List list, int i, ImageView imageView, BitmapRegionDecoder bitmapRegionDecoder, BitmapFactory.Options options, int i2, Runnable runnable) {
        this.tiles = list;
        this.index = i;
        this.view = imageView;
        this.decoder = bitmapRegionDecoder;
        this.options = options;
        this.columns = i2;
        this.onDone = runnable;
    }

    public void run() {
        // The first run decodes on the worker thread and posts this task again, so the handshake
        // below runs on the main thread. It keeps the tile, since a stop may clear the list
        // meanwhile.
        ImageEffects.RegionTile regionTile = this.decodedTile;
        if (regionTile == null) {
            regionTile = (ImageEffects.RegionTile) this.tiles.get(this.index + 1);
            Rect rect = new Rect(regionTile.left, regionTile.top, regionTile.left + regionTile.width, regionTile.top + regionTile.height);
            // The drawable is stored on the tile, so showRegion can display it without decoding on
            // the main thread.
            regionTile.drawable = new BitmapDrawable(this.view.getContext().getResources(), this.decoder.decodeRegion(rect, this.options));
            this.decodedTile = regionTile;
            new Handler(this.view.getContext().getMainLooper()).post(this);
            return;
        }
        if (regionTile.ready) {
            ImageEffects.showRegion(this.tiles, this.decoder, this.columns, this.view, this.onDone, this.index + 1);
        } else {
            regionTile.ready = true;
        }
    }
}
