/*
 * Posted for a DelayedGiftEndListener: clears its view's play state, then has that view play the
 * next gift.
 */
package com.obdario.chat.view;

class GiftAnimStopRunnable implements Runnable {
    final DelayedGiftEndListener owner;

    GiftAnimStopRunnable(DelayedGiftEndListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        VideoChatGiftAnimView.clearPlayState(this.owner.view);
        this.owner.view.playNextGift();
    }
}
