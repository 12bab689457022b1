/*
 * Runnable that scrolls WatchActivity's scroll view to the top, so it can be posted to run later
 * on the UI thread.
 */
package com.obdario.more.view;

import android.view.View;

class WatchScrollToTopTask implements Runnable {
    final WatchActivity activity;

    WatchScrollToTopTask(WatchActivity watchActivity) {
        this.activity = watchActivity;
    }

    @Override
    public void run() {
        // FOCUS_UP jumps to the top.
        this.activity.scrollView.fullScroll(View.FOCUS_UP);
    }
}
