/*
 * Carries one amplitude sample and a time value onto the handler thread, where it drives the wave
 * view and the record timer label.
 */
package com.obdario.chat.activity;

class AmplitudeUpdateRunnable implements Runnable {
    final RecordingListener listener;
    final float amplitude;
    /**
     * Holds whole seconds, because RecordingListener divides the millisecond time by 1000 before
     * passing it.
     */
    final long duration;

    AmplitudeUpdateRunnable(RecordingListener recordingListener, float f, long j) {
        this.listener = recordingListener;
        this.amplitude = f;
        this.duration = j;
    }

    @Override
    public void run() {
        // The sample is scaled by 1.5 before display, so 0.4 is shown as 0.6.
        this.listener.activity.waveView.setAmplitude(this.amplitude * 1.5f);
        this.listener.activity.recordTimeText.setText(this.listener.activity.formatDuration(this.duration));
    }
}
