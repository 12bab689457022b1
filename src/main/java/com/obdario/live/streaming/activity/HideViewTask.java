package com.obdario.live.streaming.activity;

import android.view.View;

class HideViewTask implements Runnable {
    final RemoteWindowListener listener;

    HideViewTask(RemoteWindowListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // This runs on the UI thread and is posted from onRemoteWindowDetached.
        listener.activity.remoteWindowLayout.setVisibility(View.GONE);
    }
}
