/*
 * Receives voice recording callbacks from AudioPlayer and turns them into messages on the
 * activity's mHandler, which does the UI work. Amplitude callbacks store the elapsed time in
 * touchDownTime, and the finish callback reads that field to decide whether the clip is long
 * enough to send. State changes start or stop recording and acquire or release the proximity wake
 * lock around it.
 */
package com.obdario.chatroom.activity;

import android.os.Message;

import com.jalreren.R;
import com.obdario.common.proximity.ProximityWakeLockManager;
import com.obdario.common.util.ResourceUtil;

import app.media.audio.AudioPlayer;

class RecordingListener implements AudioPlayer.DownloadListener {
    final ChatRoomChatActivity activity;

    RecordingListener(ChatRoomChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRecordingFinished(AudioPlayer.DownloadItem item, boolean success) {
        long duration;
        Message message;
        // A long enough clip sends message 12 followed by message 14. A too-short clip and a
        // failed recording both send message 8, and only the failure message carries a text.
        if (success) {
            duration = this.activity.touchDownTime;
            // Recordings of one second or less are discarded
            if (duration > 1000L) {
                Object[] args = new Object[]{item.getFilePath(), duration};
                if (this.activity.mHandler != null) {
                    this.activity.mHandler.sendMessage(this.activity.mHandler.obtainMessage(12, args));
                    // touchDownTime is cleared only after args is built, so a 2500 ms clip still
                    // reaches the handler as 2500.
                    this.activity.touchDownTime = 0L;
                    this.activity.mHandler.sendMessage(this.activity.mHandler.obtainMessage(14, "LOADING"));
                }
            } else {
                message = new Message();
                message.what = 8;
                if (this.activity.mHandler != null) {
                    this.activity.mHandler.sendMessage(message);
                }
            }
        } else {
            message = new Message();
            message.what = 8;
            message.obj = ResourceUtil.getStringFromApp(R.string.chating_recording_text2);
            if (this.activity.mHandler != null) {
                this.activity.mHandler.sendMessage(message);
            }
        }

    }

    @Override
    public void onRecordingAmplitude(AudioPlayer.DownloadItem item, long duration, float amplitude) {
        // Stores the raw milliseconds first, then reuses duration to hold whole seconds for
        // display, so 2750 ms shows as 2. The view update is posted to mHandler so that it runs on
        // that handler's thread.
        this.activity.touchDownTime = duration;
        duration = this.activity.touchDownTime / 1000L;
        this.activity.mHandler.post(new UpdateRecordTimeRunnable(this, amplitude, duration));
    }

    @Override
    public void onRecordingStateChanged(AudioPlayer.DownloadTask task, int status) {
        // Status -1 and status 2 both end recording: the wake lock is released and message 25
        // carries the status in arg1. Status 1 marks the countdown finished, acquires the lock,
        // starts recording and sends message 26. Any other status is ignored.
        if (status == -1 || status == 2) {
            ProximityWakeLockManager.getInstance().release();
            this.activity.stopRecording();
            if (this.activity.mHandler != null) {
                Message message = this.activity.mHandler.obtainMessage();
                message.what = 25;
                message.arg1 = status;
                this.activity.mHandler.sendMessage(message);
            }
        } else if (status == 1) {
            this.activity.countdownFinished = true;
            ProximityWakeLockManager.getInstance().acquire();
            this.activity.startRecording();
            if (this.activity.mHandler != null) {
                this.activity.mHandler.sendEmptyMessage(26);
            }
        }

    }

    @Override
    public void onRecordingProgress(AudioPlayer.DownloadTask task, long duration, float amplitude) {
    }
}
