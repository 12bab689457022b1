/*
 * Passes AudioPlayer callbacks into NewChatActivity, which owns the handler and the shared
 * lastRefreshTime field. Amplitude callbacks store the latest elapsed time and post display
 * updates. The finish callback reads that stored time to decide whether the recording is long
 * enough to send. State callbacks toggle the proximity wake lock and notify the activity and its
 * handler.
 */
package com.obdario.chat.activity;

import android.os.Message;

import com.jalreren.R;
import com.obdario.common.proximity.ProximityWakeLockManager;
import com.obdario.common.util.ResourceUtil;
import com.obdario.control.tools.AppLogs;

import app.media.audio.AudioPlayer;

// 录音监听器
class RecordingListener implements AudioPlayer.DownloadListener {
    final NewChatActivity activity;

    RecordingListener(NewChatActivity newChatActivity) {
        this.activity = newChatActivity;
    }

    @Override
    public void onRecordingProgress(AudioPlayer.DownloadTask task, long duration, float amplitude) {
        AppLogs.printLog(5, "jdoe", "xls 1");
        this.activity.mHandler.post(new RecordProgressRunnable(this, duration, amplitude));
    }

    @Override
    public void onRecordingFinished(AudioPlayer.DownloadItem item, boolean success) {
        if (success) {
            // The length comes from the last value stored by an amplitude callback or by the reset
            // below, not from the item. For example, 1500 ms sends message 12 with the path and
            // length, while 800 ms sends message 8 with no text.
            long duration = this.activity.lastRefreshTime;
            if (duration > 1000) {
                Object[] results = {item.getFilePath(), duration};
                if (this.activity.mHandler != null) {
                    this.activity.mHandler.sendMessage(this.activity.mHandler.obtainMessage(12, results));
                    // The reset means a later recording cannot pass the 1000 ms check with an old
                    // length. It happens only when the handler exists.
                    this.activity.lastRefreshTime = 0;
                    this.activity.mHandler.sendMessage(this.activity.mHandler.obtainMessage(14, "LOADING"));
                }
            } else {
                // A recording that is too short sends message 8 with no obj. The failure branch
                // below sends message 8 with a string resource as obj.
                Message msg = new Message();
                msg.what = 8;
                if (this.activity.mHandler != null) {
                    this.activity.mHandler.sendMessage(msg);
                }
            }
        } else {
            Message msg = new Message();
            msg.what = 8;
            msg.obj = ResourceUtil.getStringFromApp(R.string.chating_recording_text2);
            if (this.activity.mHandler != null) {
                this.activity.mHandler.sendMessage(msg);
            }
        }
    }

    @Override
    public void onRecordingAmplitude(AudioPlayer.DownloadItem item, long duration, float amplitude) {
        this.activity.lastRefreshTime = duration;
        // Integer division truncates, so 2750 ms is shown as 2 seconds.
        final long seconds = this.activity.lastRefreshTime / 1000;
        final float value = amplitude;
        this.activity.mHandler.post(new AmplitudeUpdateRunnable(this, value, seconds));
    }

    @Override
    public void onRecordingStateChanged(AudioPlayer.DownloadTask task, int state) {
        // States -1 and 2 take the stop path and state 1 takes the start path. Any other state
        // does nothing. On the stop path message 25 carries the state in arg1, so the handler can
        // tell the two stop states apart.
        if (state == -1 || state == 2) {
            ProximityWakeLockManager.getInstance().release();
            this.activity.onAudioStopped();
            if (this.activity.mHandler != null) {
                Message msg = this.activity.mHandler.obtainMessage();
                msg.what = 25;
                msg.arg1 = state;
                this.activity.mHandler.sendMessage(msg);
            }
        } else if (state == 1) {
            this.activity.isForeground = true;
            ProximityWakeLockManager.getInstance().acquire();
            this.activity.onAudioStarted();
            if (this.activity.mHandler != null) {
                this.activity.mHandler.sendEmptyMessage(26);
            }
        }
    }
}
