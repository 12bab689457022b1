/*
 * Posted by RecordingListener.onRecordingProgress to pass a progress update to the chat message
 * adapter on the handler thread. Despite its name, the seconds field gets the raw duration from
 * that callback, without dividing it by 1000.
 */
package com.obdario.chat.activity;

import com.obdario.control.tools.AppLogs;

class RecordProgressRunnable implements Runnable {
    final RecordingListener listener;
    final long seconds;
    final float amplitude;

    RecordProgressRunnable(RecordingListener recordingListener, long j, float f) {
        this.listener = recordingListener;
        this.seconds = j;
        this.amplitude = f;
    }

    @Override
    public void run() {
        AppLogs.printLog(5, "jdoe", "xls 2");
        this.listener.activity.messageAdapter.updateVoiceProgress(this.seconds, this.amplitude);
    }
}
