/*
 * Adapter that routes the banner library's image loading through Universal Image Loader, using the
 * shared square display options.
 */
package com.obdario.common.util;

import android.content.Context;
import android.widget.ImageView;

import com.obdario.action.AppConstants;
import com.youth.banner.loader.ImageLoader;

public class UniversalImageLoader extends ImageLoader {
    @Override public void displayImage(Context context, Object path, ImageView
            imageView) {
        // FIT_XY stretches the image to the view's bounds without keeping its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // path must be a String; any other type throws ClassCastException.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage((String)path, imageView, AppConstants.squareOptions);

    }
}
