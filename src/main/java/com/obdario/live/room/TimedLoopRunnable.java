/*
 * Meant for a background thread, since every iteration blocks in sleep. After each sleep it asks
 * the UI thread to run GiftStopRunnable, which hides the fragment's gift panel.
 */
package com.obdario.live.room;

import android.app.Activity;

/**
 * Posts a UI-thread update every 100 ms, {@code count} times.
 */
class TimedLoopRunnable implements Runnable {

    final LiveRoomFragment fragment;
    final int count;

    TimedLoopRunnable(LiveRoomFragment fragment, int count) {
        this.fragment = fragment;
        this.count = count;
    }

    @Override
    public void run() {
        // A count of zero or less runs no iterations.
        for (int i = 0; i < this.count; i++) {
            // An interrupt only skips that tick; the loop still completes all count iterations.
            try {
                Thread.sleep(100L);
                // The activity is fetched on each tick, so once the fragment is detached the
                // remaining ticks post nothing but still sleep.
                Activity activity = this.fragment.getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new GiftStopRunnable(this));
                }
            } catch (InterruptedException e) {
            }
        }
    }
}
