/*
 * Handles a tap on a photo page. Only when the owning activity has accostInfo does it tag the
 * image with 0, play a one-second bounce scale from 1.0 to 1.3 and back, and then show the accost
 * tips in the given layout.
 */
package com.obdario.more.view;

import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obdario.live.utils.ImageEffects;

class PhotosBounceClickListener implements View.OnClickListener {
    /**
     * This field holds the pager adapter, and the activity is reached through the adapter's own
     * activity field.
     */
    final PhotosActivity.PhotoPagerAdapter activity;
    final ImageView imageView;
    final LinearLayout layout;

    PhotosBounceClickListener(PhotosActivity.PhotoPagerAdapter activity, ImageView imageView, LinearLayout linearLayout) {
        this.activity = activity;
        this.imageView = imageView;
        this.layout = linearLayout;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.activity.accostInfo != null) {
            this.imageView.setTag(Integer.valueOf(0));
            ImageEffects.scale(this.imageView, 1000L, 0, false, new BounceInterpolator(), 1.0f, 1.3f, 1.0f);
            this.activity.activity.showAccostTips(this.layout);
        }
    }
}
