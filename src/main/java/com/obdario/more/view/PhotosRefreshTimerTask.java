/*
 * Runs on a Timer thread and posts a MoreSettingHideVideoRunnable, built from this task, to
 * PhotosActivity's UI thread.
 */
package com.obdario.more.view;

import java.util.TimerTask;

class PhotosRefreshTimerTask extends TimerTask {
    final PhotosActivity activity;

    PhotosRefreshTimerTask(PhotosActivity photosActivity) {
        this.activity = photosActivity;
    }

    @Override
    public void run() {
        this.activity.runOnUiThread(new MoreSettingHideVideoRunnable(this));
    }
}
