/*
 * Main-thread hop for StreamRegionLoader: it carries the tile list and decoder and passes them to
 * the loader's callback when one is set.
 */
package com.obdario.live.utils;

import android.graphics.BitmapRegionDecoder;

import java.util.ArrayList;

class StreamRegionDelivery implements Runnable {
    final StreamRegionLoader loader;
    final ArrayList tiles;
    final BitmapRegionDecoder decoder;

    StreamRegionDelivery(StreamRegionLoader streamRegionLoader, ArrayList arrayList, BitmapRegionDecoder bitmapRegionDecoder) {
        this.loader = streamRegionLoader;
        this.tiles = arrayList;
        this.decoder = bitmapRegionDecoder;
    }

    public void run() {
        if (this.loader.callback != null) {
            this.loader.callback.onRegionsReady(this.tiles, this.decoder);
        }
    }
}
