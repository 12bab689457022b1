package com.nostra13.universalimageloader.core.imageaware;

import android.widget.ImageView;

/**
 * Wraps an ImageView that no screen holds, such as a throwaway load target whose listener does
 * the work. ImageViewAware holds its view only weakly, so a collection while the image loads
 * cancels the load; this keeps the view until the load ends.
 */
public class HeldImageViewAware extends ImageViewAware {
    private final ImageView imageView;

    public HeldImageViewAware(ImageView imageView) {
        super(imageView);
        this.imageView = imageView;
    }

    @Override
    public ImageView getWrappedView() {
        return imageView;
    }
}
