/*
 * Redraw loop for a WaveProgressView: message 1911 invalidates the view and reposts itself every
 * refreshInterval ms. Because it reschedules unconditionally, stopping the loop requires removing
 * message 1911 from the queue.
 */
package com.obdario.common.view;

import android.os.Handler;
import android.os.Message;

class WaveProgressHandler extends Handler {
    final WaveProgressView view;

    WaveProgressHandler(WaveProgressView waveProgressView) {
        this.view = waveProgressView;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        if (message.what == 1911) {
            this.view.invalidate();
            sendEmptyMessageDelayed(1911, this.view.refreshInterval);
        }
    }
}
