/*
 * Sets the seek bar back to zero after the short full-bar pause set up by
 * PlaybackCompleteRunnable. It reaches the activity through three owner links.
 */
package com.obdario.view.activity;

class ProgressResetRunnable implements Runnable {
    final PlaybackCompleteRunnable owner;

    ProgressResetRunnable(PlaybackCompleteRunnable playbackCompleteRunnable) {
        this.owner = playbackCompleteRunnable;
    }

    @Override
    public void run() {
        this.owner.owner.owner.activity.playSeekBar.setProgress(0);
    }
}
