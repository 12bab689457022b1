/*
 * Forwards audio download status to the activity's handler. Status -1 or 2 releases the proximity
 * wake lock, removes the gift view and posts what 25 with the status in arg1. Status 1 posts what
 * 26, and progress and per-item callbacks do nothing.
 */
package com.obdario.view.activity;

import android.os.Message;

import com.obdario.common.proximity.ProximityWakeLockManager;

import app.audio.AudioPlayer;

class VisitorDownloadListener implements AudioPlayer.DownloadListener {
    final VisitorRecordActivity activity;

    VisitorDownloadListener(VisitorRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTaskStatus(AudioPlayer.DownloadTask task, int status) {
        switch(status) {
            case -1:
            case 2:
                ProximityWakeLockManager.getInstance().release();
                this.activity.removeGiftView2();
                Message stopMessage = new Message();
                stopMessage.what = 25;
                stopMessage.arg1 = status;
                if (this.activity.mHandler != null) {
                    this.activity.mHandler.sendMessage(stopMessage);
                }
                break;
            case 1:
                Message playMessage = new Message();
                playMessage.what = 26;
                // Unlike the stop path, this send has no null check, so mHandler must be set
                // before status 1 arrives.
                activity.mHandler.sendMessage(playMessage);
        }

    }

    @Override
    public void onTaskProgress(AudioPlayer.DownloadTask task, long size, float progress) {
    }

    @Override
    public void onItemProgress(AudioPlayer.DownloadItem item, long size, float progress) {
    }

    @Override
    public void onItemComplete(AudioPlayer.DownloadItem item, boolean success) {
    }
}
