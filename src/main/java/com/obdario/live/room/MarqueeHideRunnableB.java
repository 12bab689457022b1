package com.obdario.live.room;

import android.view.View;

import com.obdario.live.view.MarqueeTextView;

/** Delayed runnable to hide a marquee text view. */
class MarqueeHideRunnableB implements Runnable {
    final MarqueeTextView view;

    MarqueeHideRunnableB(LiveRoomFragment room, MarqueeTextView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.setVisibility(View.GONE);
    }
}
