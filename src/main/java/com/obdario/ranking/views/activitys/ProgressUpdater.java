/*
 * Refreshes the round progress bar on the UI thread. It makes the bar visible, asks the download
 * helper for the current download's progress array, and turns elements 0 and 1 into a percentage.
 */
package com.obdario.ranking.views.activitys;

import android.view.View;

class ProgressUpdater implements Runnable {
    final PlayVideoActiviy activity;

    ProgressUpdater(PlayVideoActiviy activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.progressView.setVisibility(View.VISIBLE);
        int[] bytesAndStatus = activity.downloadHelper
                .getDownloadProgress(activity.downloadId);

        activity.progressView.setProgress(PlayVideoActiviy.toPercent(bytesAndStatus[0], bytesAndStatus[1]));
    }
}
