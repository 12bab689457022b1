/*
 * Passes AudioPlayer status callbacks on to the activity's mHandler; the listener is installed on
 * messageQueue in onCreate. Code 25 is the same what value that notifyRefresh sends, and here the
 * status travels in arg1 so the handler can tell -1 from 2. Other statuses and all progress and
 * item callbacks are ignored.
 */
package com.obdario.more.view;

import android.os.Message;

import media.audio.player.AudioPlayer;

/**
 * 语音播放状态回调，把状态变化转发给页面的 Handler
 */
class LikeListStatusListener implements AudioPlayer.DownloadListener {

    final LikeListActivity activity;

    LikeListStatusListener(LikeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSendStatus(AudioPlayer.DownloadTask task, int status) {
        // -1 和 2 发送 25（带状态），1 发送 26
        if (status == -1 || status == 2) {
            Message msg = new Message();
            msg.what = 25;
            msg.arg1 = status;
            if (activity.mHandler != null) {
                activity.mHandler.sendMessage(msg);
            }
        } else if (status == 1) {
            Message msg = new Message();
            msg.what = 26;
            activity.mHandler.sendMessage(msg);
        }
    }

    @Override
    public void onItemProgress(AudioPlayer.DownloadItem item, long current, float rawTotal) {
    }

    @Override
    public void onItemFinished(AudioPlayer.DownloadItem item, boolean success) {
    }

    @Override
    public void onTaskProgress(AudioPlayer.DownloadTask task, long currentSize, float percent) {
    }
}
