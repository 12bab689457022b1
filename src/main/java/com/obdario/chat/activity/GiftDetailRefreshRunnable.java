/*
 * Wraps the gift detail activity's static showNumberPopup in a Runnable, so the popup can be
 * opened later from a queue.
 */
package com.obdario.chat.activity;

class GiftDetailRefreshRunnable implements Runnable {
    final GiftDetailActivity activity;

    GiftDetailRefreshRunnable(GiftDetailActivity giftDetailActivity) {
        this.activity = giftDetailActivity;
    }

    @Override
    public void run() {
        GiftDetailActivity.showNumberPopup(this.activity);
    }
}
