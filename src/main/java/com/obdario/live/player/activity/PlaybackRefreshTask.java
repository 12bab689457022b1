/*
 * Runnable that calls the activity's downloadLiveAnimations when run, so the call can be posted or
 * scheduled.
 */
package com.obdario.live.player.activity;

class PlaybackRefreshTask implements Runnable {
    final PlaybackActivity activity;

    /**
     * @param activity The parent activity.
     */
    PlaybackRefreshTask (PlaybackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.downloadLiveAnimations();
    }
}
