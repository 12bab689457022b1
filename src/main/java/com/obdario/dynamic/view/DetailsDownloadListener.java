/*
 * Turns AudioPlayer download state changes into messages for Dynamic_Details_Activity's handler;
 * the three progress callbacks do nothing. A relevant change sends what 2 with a Boolean: false
 * for states -1 and 2, and true for state 1.
 */
package com.obdario.dynamic.view;

import android.os.Message;

import app.media.audio.AudioPlayer;

/*
 * 动态详情下载监听
 */
class DetailsDownloadListener implements AudioPlayer.DownloadListener {
    final Dynamic_Details_Activity activity;

    DetailsDownloadListener(Dynamic_Details_Activity dynamic_Details_Activity) {
        this.activity = dynamic_Details_Activity;
    }

    @Override
    public void onItemDone(AudioPlayer.DownloadItem downloadItem, boolean z) {
    }

    @Override
    public void onItemProgress(AudioPlayer.DownloadItem downloadItem, long j, float f) {
    }

    @Override
    public void onStateChanged(AudioPlayer.DownloadTask downloadTask, int i) {
        Message message;
        if (i == -1 || i == 2) {
            message = new Message();
            message.what = 2;
            message.obj = Boolean.valueOf(false);
            this.activity.handler.sendMessage(message);
            // States -1 and 2 also clear playingFlag. State 1 leaves it unchanged, and any other
            // state sends nothing.
            this.activity.playingFlag = false;
        } else if (i == 1) {
            message = new Message();
            message.what = 2;
            message.obj = Boolean.valueOf(true);
            this.activity.handler.sendMessage(message);
        }
    }

    @Override
    public void onTaskProgress(AudioPlayer.DownloadTask downloadTask, long j, float f) {
    }
}
