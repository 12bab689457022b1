/*
 * Relays audio download state changes to FocusListActivity's handler and ignores item and task
 * progress. States -1 and 2 send message 25 with the state in arg1, state 1 sends message 26, and
 * any other state sends nothing.
 */
package com.obdario.more.view;

import android.os.Message;

import lib.audio.download.AudioPlayer;

class FocusListDownloadListener implements AudioPlayer.DownloadListener {
    final FocusListActivity activity;

    FocusListDownloadListener(FocusListActivity focusListActivity) {
        this.activity = focusListActivity;
    }

    @Override
    public void onItemProgress(AudioPlayer.DownloadItem downloadItem, long j, float f) {
    }

    @Override
    public void onItemDone(AudioPlayer.DownloadItem downloadItem, boolean z) {
    }

    @Override
    public void onTaskProgress(AudioPlayer.DownloadTask downloadTask, long j, float f) {
    }

    @Override
    public void onStateChanged(AudioPlayer.DownloadTask downloadTask, int i) {
        if (i == -1 || i == 2) {
            Message message = new Message();
            message.what = 25;
            message.arg1 = i;
            // The null check applies only to this branch; the state-1 branch below sends without
            // it.
            if (this.activity.mHandler != null) {
                this.activity.mHandler.sendMessage(message);
            }
        } else if (i == 1) {
            Message message2 = new Message();
            message2.what = 26;
            this.activity.mHandler.sendMessage(message2);
        }
    }
}
