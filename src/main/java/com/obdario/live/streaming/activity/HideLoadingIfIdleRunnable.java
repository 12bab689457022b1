/*
 * Run on the UI thread after a conference start fails. It hides CapStreamingActivity's remote
 * window frame unless jumpToPk is set, in which case the frame keeps its current visibility.
 */
package com.obdario.live.streaming.activity;

import android.view.View;

class HideLoadingIfIdleRunnable implements Runnable {
    final ConferenceCallback parent;

    HideLoadingIfIdleRunnable(ConferenceCallback conferenceCallback) {
        this.parent = conferenceCallback;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (!this.parent.parent.activity.jumpToPk) {
            this.parent.parent.activity.remoteWindowFrame.setVisibility(View.GONE);
        }
    }
}
