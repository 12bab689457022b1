/*
 * Applies one recording update: the wave view gets the amplitude scaled by 1.5, so 0.4 draws as
 * 0.6, and the time label shows elapsedTime in whole seconds, formatted by the activity.
 */
package com.obdario.chatroom.activity;

class UpdateRecordTimeRunnable implements Runnable {
    final RecordingListener listener;
    final float amplitude;
    final long elapsedTime;

    UpdateRecordTimeRunnable(RecordingListener listener, float amplitude, long elapsedTime) {
        this.listener = listener;
        this.amplitude = amplitude;
        this.elapsedTime = elapsedTime;
    }

    @Override
    public void run() {
        this.listener.activity.waveView.setAmplitude(this.amplitude * 1.5F);
        this.listener.activity.recordTimeText.setText(this.listener.activity.formatDuration(this.elapsedTime));
    }
}
