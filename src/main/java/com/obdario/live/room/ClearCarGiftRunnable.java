/*
 * Delayed step of CarGiftEndListener: it releases its fragment's gift frame, then calls
 * playNextGift, in that order.
 */
package com.obdario.live.room;

class ClearCarGiftRunnable implements Runnable {
    final CarGiftEndListener giftAnim;

    ClearCarGiftRunnable(CarGiftEndListener giftAnim) {
        this.giftAnim = giftAnim;
    }

    @Override
    public void run() {
        this.giftAnim.fragment.releaseGiftFrame();
        this.giftAnim.fragment.playNextGift();
    }
}
