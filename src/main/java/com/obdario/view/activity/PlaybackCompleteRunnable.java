/*
 * Runs on the UI thread when playback ends. It fills the seek bar, then schedules a reset to zero
 * 150 ms later, clears isRecord, releases the proximity wake lock, unregisters the headset
 * receiver and gives the player back its usual download listener.
 */
package com.obdario.view.activity;

import com.jalreren.R;
import com.obdario.common.proximity.ProximityWakeLockManager;

class PlaybackCompleteRunnable implements Runnable {
    final RecordProgressCallback owner;

    PlaybackCompleteRunnable(RecordProgressCallback recordProgressCallback) {
        this.owner = recordProgressCallback;
    }

    @Override
    public void run() {
        this.owner.owner.activity.playSeekBar.setProgress(100);
        this.owner.owner.activity.playButton.setBackgroundResource(R.drawable.ms_play_icon_small);
        this.owner.owner.activity.mHandler.postDelayed(new ProgressResetRunnable(this), 150);
        this.owner.owner.activity.isRecord = false;
        ProximityWakeLockManager instance = ProximityWakeLockManager.getInstance();
        instance.release();
        this.owner.owner.activity.unregisterHeadsetReceiver();
        UserBaseInfoActivity userActivity = this.owner.owner.activity;
        // Replaces the RecordProgressCallback that was listening, so later events go to the
        // activity's playerCallback again.
        userActivity.player.downloadListener = userActivity.playerCallback;
    }
}
