/*
 * Runnable that makes the activity's loading view visible and calls startLoading, but only if the
 * view is not already visible, so repeated posts do not restart it.
 */
package com.obdario.live.player.activity;

import android.view.View;

class ShowRoomViewTask implements Runnable {
    final PlaybackActivity activity;

    /**
     * @param activity The parent activity.
     */
    ShowRoomViewTask (PlaybackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.loadingView.getVisibility() != View.VISIBLE) {
            activity.loadingView.setVisibility(View.VISIBLE);
            activity.loadingView.startLoading();
        }
    }
}
