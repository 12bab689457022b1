/*
 * Forwards state changes of an audio download task to MyBlogActivity's handler; progress and item
 * callbacks are left empty.
 */
package com.obdario.dynamic.view;

import android.os.Message;

import com.obdario.common.proximity.ProximityWakeLockManager;

import app.media.audio.AudioPlayer.DownloadItem;
import app.media.audio.AudioPlayer.DownloadListener;
import app.media.audio.AudioPlayer.DownloadTask;

class MyBlogTaskListener implements DownloadListener {
    final MyBlogActivity activity;

    MyBlogTaskListener(MyBlogActivity myBlogActivity) {
        this.activity = myBlogActivity;
    }

    @Override
    public void onItemProgress(DownloadItem item, long nowL, float pro) {

    }

    @Override
    public void onTaskProgress(DownloadTask task, long nowL, float pro) {

    }

    @Override
    public void onItemFinished(DownloadItem item, boolean arg1) {

    }

    @Override
    public void onStateChange(DownloadTask task, int state) {
        // States -1 and 2 release the proximity wake lock, unregister the headset receiver and
        // post message 25 with the state in arg1, so the handler can tell the two apart.
        if (state == -1 || state == 2) {

            ProximityWakeLockManager.getInstance().release();
            activity.unregisterHeadsetReceiver();
            Message m = new Message();
            m.what = 25;
            m.arg1 = state;
            if (activity.mHandler != null) {
                activity.mHandler.sendMessage(m);
            }
        } else if (state == 1) {
            Message msg = new Message();
            msg.what = 26;
            activity.mHandler.sendMessage(msg);
        }
    }
}
