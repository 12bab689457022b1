/*
 * Hides the activity's title layout, reached through the PhotosTimerTask that owns this runnable,
 * and removes it from layout.
 */
package com.obdario.more.view;

import android.view.View;

class SecondaryVideoHideRunnable implements Runnable {
    final PhotosTimerTask owner;

    SecondaryVideoHideRunnable(PhotosTimerTask photosTimerTask) {
        this.owner = photosTimerTask;
    }

    public void run() {
        this.owner.activity.titleLayout.setVisibility(View.GONE);
    }
}
