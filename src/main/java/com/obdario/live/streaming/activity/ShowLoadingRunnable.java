package com.obdario.live.streaming.activity;

import android.view.View;

class ShowLoadingRunnable implements Runnable {
    final ConferenceCallback parent;

    ShowLoadingRunnable(ConferenceCallback conferenceCallback) {
        this.parent = conferenceCallback;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Shows the remote frame only when jumpToPk is false.
        if (!this.parent.parent.activity.jumpToPk) {
            this.parent.parent.activity.remoteWindowFrame.setVisibility(View.VISIBLE);
        }
    }
}
