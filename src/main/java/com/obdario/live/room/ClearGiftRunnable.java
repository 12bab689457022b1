/*
 * Delayed step of FireworksEndListener: it reaches the fragment through the listener, releases the
 * gift frame, then calls playNextGift.
 */
package com.obdario.live.room;

class ClearGiftRunnable implements Runnable {
    final FireworksEndListener animListener;

    ClearGiftRunnable(FireworksEndListener animListener) {
        this.animListener = animListener;
    }

    @Override
    public void run() {
        this.animListener.fragment.releaseGiftFrame();
        this.animListener.fragment.playNextGift();
    }
}
