package com.obdario.chat.activity;

import android.view.View;

class HideViewRunnable implements Runnable {
    final RTCStreamingActivity activity;

    HideViewRunnable(RTCStreamingActivity rTCStreamingActivity) {
        this.activity = rTCStreamingActivity;
    }

    @Override
    public void run() {
        // The view stays shown while the gift panel is open.
        if (!this.activity.videoCallView.isGiftShowing) {
            this.activity.videoCallView.setVisibility(View.GONE);
        }
    }
}
