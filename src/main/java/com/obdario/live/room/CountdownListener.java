/*
 * Listens to a countdown timer, ignores its ticks and makes the fragment's countdownBar visible
 * when the timer finishes.
 */
package com.obdario.live.room;

import android.view.View;

import com.obdario.common.util.ListenableCountDownTimer;

class CountdownListener implements ListenableCountDownTimer.TickListener {
    
    final LiveRoomFragment fragment;
    
    CountdownListener(LiveRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTick2(long millis) {
        // no-op
    }

    @Override
    public void onFinish() {
        // This listener changes the bar only here, never during ticks.
        fragment.countdownBar.setVisibility(View.VISIBLE);
    }
}
