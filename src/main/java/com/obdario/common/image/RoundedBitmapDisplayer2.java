/*
 * Universal Image Loader displayer that wraps each loaded bitmap in a RoundedDrawable with zero
 * margin, so the image is drawn as a circle. It accepts only ImageView-backed targets.
 */
package com.obdario.common.image;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

public class RoundedBitmapDisplayer2 implements BitmapDisplayer {

    /**
     * Always 0, since the only constructor sets it so.
     */
    protected final int margin;

    public RoundedBitmapDisplayer2() {
        this.margin = 0;
    }


    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        // Any ImageAware target that does not wrap an ImageView is rejected with an exception.
        if (!(imageAware instanceof ImageViewAware)) {
            throw new IllegalArgumentException("ImageAware should wrap ImageView. ImageViewAware is expected.");
        }

        imageAware.setImageDrawable(new RoundedDrawable(bitmap, margin));
    }
}
