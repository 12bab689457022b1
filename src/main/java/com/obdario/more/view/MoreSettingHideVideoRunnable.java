/*
 * Hides the activity's title layout, reached through the PhotosRefreshTimerTask that owns this
 * runnable; GONE also frees the space the layout took.
 */
package com.obdario.more.view;

import android.view.View;

class MoreSettingHideVideoRunnable implements Runnable {
    final PhotosRefreshTimerTask owner;

    MoreSettingHideVideoRunnable(PhotosRefreshTimerTask photosRefreshTimerTask) {
        this.owner = photosRefreshTimerTask;
    }

    public void run() {
        this.owner.activity.titleLayout.setVisibility(View.GONE);
    }
}
