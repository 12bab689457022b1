/*
 * Turns a download dialog's button into a message for YinYuanActivity's handler; only
 * onDialogClick does anything. Values -1 and 2 release the proximity wake lock, unregister the
 * headset receiver and post what 25 with the button value in arg1. Value 1 posts what 26, and
 * other values are ignored.
 */
package com.obdario.nearby.view;

import android.os.Message;

import com.obdario.common.proximity.ProximityWakeLockManager;

import lib.download.core.Downloader.DownloadItem;
import lib.download.core.Downloader.DownloadListener;
import lib.download.core.Downloader.DownloadTask;

/**
 * 语音下载任务的回调
 */
class YinYuanDialogListener implements DownloadListener {
    final YinYuanActivity activity;

    YinYuanDialogListener(YinYuanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTaskProgress(DownloadTask task, long fileSize, float totalSize) {
    }

    @Override
    public void onFileProgress(DownloadItem item, long loadSize, float totalSize) {
    }

    @Override
    public void onFileDone(DownloadItem item, boolean result) {
    }

    @Override
    public void onDialogClick(DownloadTask task, int which) {
        switch (which) {
            case -1:
            case 2:
                ProximityWakeLockManager.getInstance().release();
                activity.unregisterHeadsetReceiver();
                Message message = new Message();
                message.what = 25;
                message.arg1 = which;
                // When mHandler is null, the cleanup still runs but no message is posted.
                if (activity.mHandler != null)
                    activity.mHandler.sendMessage(message);
                break;
            case 1:
                Message msg = new Message();
                msg.what = 26;
                activity.mHandler.sendMessage(msg);
                break;
            default:
                break;
        }
    }
}
