/*
 * Posted to the UI thread by PkConferenceCallback after a PK conference starts, it makes
 * CapStreamingPKActivity's remoteWindowLayout visible. HidePkViewRunnable hides it again when a
 * start fails.
 */
package com.obdario.live.streaming.activity;

import android.view.View;

class ShowPkViewRunnable implements Runnable {
    final PkConferenceCallback parent;

    ShowPkViewRunnable(PkConferenceCallback pkConferenceCallback) {
        this.parent = pkConferenceCallback;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Shows the remote window only while liveStartPending is false.
        if (!this.parent.activity.liveStartPending) {
            this.parent.activity.remoteWindowLayout.setVisibility(View.VISIBLE);
        }
    }
}
