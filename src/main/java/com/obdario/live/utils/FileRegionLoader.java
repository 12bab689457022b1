/*
 * Runs on a worker thread to open an image file with BitmapRegionDecoder and split it into a grid
 * of equal RegionTile rectangles that all carry the same display delay. The tiles and the decoder
 * are posted to the main looper inside a FileRegionDelivery, so playback starts on the UI thread.
 * If the decoder cannot be created, the IOException is swallowed and no callback fires.
 */
package com.obdario.live.utils;

import android.graphics.BitmapRegionDecoder;
import android.os.Handler;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

final class FileRegionLoader implements Runnable {
    final File file;
    final int columns;
    final int rows;
    final int maxTiles;
    final int delayMs;
    final ImageView view;
    final ImageEffects.RegionReadyListener callback;

    FileRegionLoader(File file, int i, int i2, int i3, int i4, ImageView imageView, ImageEffects.RegionReadyListener regionReadyListener) {
        this.file = file;
        this.columns = i;
        this.rows = i2;
        this.maxTiles = i3;
        this.delayMs = i4;
        this.view = imageView;
        this.callback = regionReadyListener;
    }

    public void run() {
        try {
            BitmapRegionDecoder newInstance = BitmapRegionDecoder.newInstance(this.file.getAbsolutePath(), false);
            // Integer division drops remainders. A 1000x500 image cut into 3 columns and 2 rows
            // gives 333x250 tiles, which leaves the last pixel column uncovered.
            int width = newInstance.getWidth() / this.columns;
            int height = newInstance.getHeight() / this.rows;
            ArrayList arrayList = new ArrayList();
            // Counts all tiles made so far, not columns, and caps the grid at maxTiles.
            int colCount = 0;
            // Cut the image into a grid of tiles, row by row, up to maxTiles tiles
            for (int i = 0; i < this.rows && colCount < this.maxTiles; i++) {
                int columnNum = 0;
                while (columnNum < this.columns) {
                    ImageEffects.RegionTile regionTile = new ImageEffects.RegionTile();
                    regionTile.left = columnNum * width;
                    regionTile.top = i * height;
                    regionTile.width = width;
                    regionTile.height = height;
                    regionTile.delayMs = this.delayMs;
                    arrayList.add(regionTile);
                    colCount++;
                    // With 3 columns, 2 rows and maxTiles 4, the tiles are row 0 columns 0-2, then
                    // row 1 column 0. The break leaves the inner loop, and the outer condition
                    // then ends the rows.
                    if (colCount >= this.maxTiles) {
                        break;
                    }
                    columnNum++;
                }
            }
            // The decoder stays open and goes along with the tiles, because each later tile
            // decodes its region from it.
            new Handler(this.view.getContext().getMainLooper()).post(new FileRegionDelivery(this, arrayList, newInstance));
        } catch (IOException e) {
        }
    }
}
