package com.obdario.chat.activity;

import android.widget.Toast;

/**
 * Shows RTCStreamingActivity's toast text on the UI thread.
 */
class ToastRunnable implements Runnable {
    final RTCStreamingActivity activity;
    final String text;

    ToastRunnable(RTCStreamingActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }
}
