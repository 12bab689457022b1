/*
 * Ties the profile screen's signsound playback state to an AudioPlayer download task. The progress
 * and finish callbacks do nothing; only state changes act on the activity.
 */
package com.obdario.nearby.view;

import android.os.Message;

import com.obdario.common.proximity.ProximityWakeLockManager;

import app.media.audio.AudioPlayer;

class DownloadProgressListener implements AudioPlayer.DownloadListener {
    final UserInfoDetailActivity activity;

    DownloadProgressListener(UserInfoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTaskProgress(AudioPlayer.DownloadTask task, long downloadSizes, float percent) {
    }

    @Override
    public void onDownloadFinished(AudioPlayer.DownloadItem downloadItem, boolean isSuccess) {
    }

    @Override
    public void onStateChange(AudioPlayer.DownloadTask task, int state) {
        // States 2 and -1 end playback, state 1 marks it as playing
        if (state == 2 || state == -1) {
            // Releasing the proximity wake lock and stopping the animation happen here, not in
            // onDownloadFinished, which is empty.
            ProximityWakeLockManager.getInstance().release();
            this.activity.stopSignsoundAnim();
            Message msg = new Message();
            msg.what = 25;
            // arg1 carries the ending state, so the handler of message 25 can tell 2 apart from
            // -1.
            msg.arg1 = state;
            // If mHandler is null the message is dropped, but the wake lock and the animation are
            // still stopped.
            if (this.activity.mHandler != null) {
                this.activity.mHandler.sendMessage(msg);
            }
        } else if (state == 1) {
            this.activity.isPlayingSignsound = true;
        }
    }

    @Override
    public void onItemProgress(AudioPlayer.DownloadItem item, long downloadSize, float percent) {
    }
}
