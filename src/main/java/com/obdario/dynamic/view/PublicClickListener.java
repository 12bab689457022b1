/*
 * On click, hides the cover image and play button, then plays the video whose path is the third
 * '#'-separated field of mediaPath.
 */
package com.obdario.dynamic.view;

import android.view.View;

class PublicClickListener implements View.OnClickListener {
    PublicClickListener(Dynamic_PublicActivity activity) {
        this.activity = activity;
    }

    final Dynamic_PublicActivity activity;

    @Override
    public void onClick(View view) {
        activity.coverImage.setVisibility(View.GONE);
        activity.videoPlayButton.setVisibility(View.GONE);
        activity.playVideo(activity.mediaPath.split("#")[2]);
    }
}
