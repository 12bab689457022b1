/*
 * Runs on a Timer thread and posts a SecondaryVideoHideRunnable, built from this task, to
 * PhotosActivity's UI thread.
 */
package com.obdario.more.view;

import java.util.TimerTask;

class PhotosTimerTask extends TimerTask {
    final PhotosActivity activity;

    PhotosTimerTask(PhotosActivity photosActivity) {
        this.activity = photosActivity;
    }

    @Override
    public void run() {
        this.activity.runOnUiThread(new SecondaryVideoHideRunnable(this));
    }
}
