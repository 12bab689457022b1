/*
 * Hides CapStreamingActivity's remote window frame on the UI thread once RemoteWindowListener2
 * reports that the remote window has been detached.
 */
package com.obdario.live.streaming.activity;

import android.view.View;

class HideLoadingRunnable implements Runnable {
    final RemoteWindowListener2 parent;

    HideLoadingRunnable(RemoteWindowListener2 remoteWindowListener2) {
        this.parent = remoteWindowListener2;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Always hides the frame, unlike HideLoadingIfIdleRunnable.
        this.parent.activity.remoteWindowFrame.setVisibility(View.GONE);
    }
}
