/*
 * Relays recording callbacks from AudioPlayer to Dynamic_PublicActivity by updating its paused,
 * isRecording, audioDuration and innerListener fields and posting numbered messages to its
 * handler, which does the screen work.
 */
package com.obdario.dynamic.view;

import android.os.Message;

import com.jalreren.R;
import com.obdario.common.util.ResourceUtil;
import com.obdario.common.util.TimeFormatter;

import app.media.audio.AudioPlayer;

class PublicActivityRecordListener implements AudioPlayer.DownloadListener {

    final Dynamic_PublicActivity activity;

    PublicActivityRecordListener(Dynamic_PublicActivity dynamic_PublicActivity) {
        this.activity = dynamic_PublicActivity;
    }

    /**
     * States -1 and 2 clear paused and post message 3 with false; state 1 sets paused; other
     * states are ignored.
     */
    public void onStateChanged(AudioPlayer.DownloadTask task, int state) {
        switch (state) {
            case -1:
            case 2:
                this.activity.paused = false;
                Message m = new Message();
                m.what = 3;
                m.obj = Boolean.valueOf(false);
                this.activity.handler.sendMessage(m);
                return;
            case 1:
                this.activity.paused = true;
                return;
            default:
                return;
        }
    }

    public void onDownloadFinished(AudioPlayer.DownloadItem info, boolean success) {
        // Stored before the success check, so it is set even for a failed recording.
        this.activity.innerListener = info;
        if (!success) {
            Message msg = new Message();
            msg.what = 6;
            msg.obj = ResourceUtil.getString(R.string.chating_recording_text2);
            this.activity.handler.sendMessage(msg);
        } else if (this.activity.audioDuration > 1000) {
            this.activity.handler.sendMessage(this.activity.handler.obtainMessage(1, new Object[]{this.activity.innerListener.getFilePath(), Long.valueOf(this.activity.audioDuration)}));
        } else {
            this.activity.isRecording = false;
            Message m = new Message();
            m.what = 10;
            m.obj = ResourceUtil.getString(R.string.record_time_too_short);
            this.activity.handler.sendMessage(m);
        }
    }

    public void onProgress(AudioPlayer.DownloadItem info, long totalLength, float percent) {
        this.activity.audioDuration = totalLength;
        // Integer division gives whole seconds, e.g. 1999 becomes 1, which posts the formatted
        // time as message 0 and also message 2 with true; reaching maxDuration posts message 12
        // with false instead.
        long duration = this.activity.audioDuration / 1000;
        this.activity.handler.sendMessage(this.activity.handler.obtainMessage(0, TimeFormatter.formatDuration(duration)));
        if (duration == 1) {
            this.activity.handler.sendMessage(this.activity.handler.obtainMessage(2, Boolean.valueOf(true)));
        } else if (duration >= this.activity.maxDuration) {
            this.activity.handler.sendMessage(this.activity.handler.obtainMessage(12, Boolean.valueOf(false)));
        }
    }

    public void onTaskProgress(AudioPlayer.DownloadTask task, long totalLength, float percent) {
        this.activity.handler.sendMessage(this.activity.handler.obtainMessage(9, Long.valueOf(totalLength)));
    }
}
