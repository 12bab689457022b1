/*
 * Posted to the UI thread by PkConferenceCallback when a PK conference fails to start, it hides
 * CapStreamingPKActivity's remoteWindowLayout. ShowPkViewRunnable is the matching step on success.
 */
package com.obdario.live.streaming.activity;

import android.view.View;

class HidePkViewRunnable implements Runnable {
    final PkConferenceCallback parent;

    HidePkViewRunnable(PkConferenceCallback pkConferenceCallback) {
        this.parent = pkConferenceCallback;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Hides the remote window only while liveStartPending is false.
        if (!this.parent.activity.liveStartPending) {
            this.parent.activity.remoteWindowLayout.setVisibility(View.GONE);
        }
    }
}
