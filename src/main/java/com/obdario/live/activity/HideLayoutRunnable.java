/*
 * Hides the ended-live activity's follow layout when run, and does nothing if that view was never
 * set; LiveEndedHandler posts it to the UI thread.
 */
package com.obdario.live.activity;

import android.view.View;

class HideLayoutRunnable implements Runnable {

    final LiveEndedHandler handler;

    HideLayoutRunnable(LiveEndedHandler liveEndedHandler) {
        this.handler = liveEndedHandler;
    }

    @Override
    public void run() {
        if (this.handler.liveEndedActivity.followLayout != null) {
            this.handler.liveEndedActivity.followLayout.setVisibility(View.GONE);
        }
    }
}
