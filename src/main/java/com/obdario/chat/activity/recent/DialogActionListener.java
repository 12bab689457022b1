/*
 * Listens to an audio task's state and hands changes to the fragment's handler as messages, so UI
 * updates happen through ChatMessageHandler. States -1 and 2 end playback: the proximity wake lock
 * and headset receiver are released and code 25 is posted with the state in arg1. State 1 posts
 * code 26.
 */
package com.obdario.chat.activity.recent;

import android.os.Message;

import com.obdario.common.proximity.ProximityWakeLockManager;
import com.obdario.view.BaseFragmentActivity;

import app.media.audio.AudioPlayer.DownloadItem;
import app.media.audio.AudioPlayer.DownloadListener;
import app.media.audio.AudioPlayer.DownloadTask;

class DialogActionListener implements DownloadListener {
    final FriendListFragment owner;

    DialogActionListener(FriendListFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onRecordingStateChanged(DownloadTask downloadTask, int state) {
        if (-1 == state || 2 == state) {
            // Released before the message is posted, so the wake lock is dropped even when no
            // handler exists.
            ProximityWakeLockManager.getInstance().release();
            ((BaseFragmentActivity) this.owner.getActivity()).unregisterHeadsetReceiver();
            Message msg = new Message();
            msg.what = 25;
            msg.arg1 = state;
            // Only this end branch checks the handler for null.
            if (this.owner.handler != null) {
                this.owner.handler.sendMessage(msg);
            }
        } else if (1 == state) {
            Message msg1 = new Message();
            msg1.what = 26;
            this.owner.handler.sendMessage(msg1);
        }
    }

    @Override
    public void onRecordingProgress(DownloadTask downloadTask, long j, float f) {
    }

    @Override
    public void onRecordingAmplitude(DownloadItem downloadItem, long j, float f) {
    }

    @Override
    public void onRecordingFinished(DownloadItem downloadItem, boolean z) {
    }
}
