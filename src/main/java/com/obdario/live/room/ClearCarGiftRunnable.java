package com.obdario.live.room;

class ClearCarGiftRunnable implements Runnable {
    final CarGiftEndListener giftAnim;

    ClearCarGiftRunnable(CarGiftEndListener giftAnim) {
        this.giftAnim = giftAnim;
    }

    @Override
    public void run() {
        // Runs 500 ms after the car animation ends, on the car view.
        LiveRoomFragment.clearGiftState(this.giftAnim.fragment);
        this.giftAnim.fragment.playNextGift();
    }
}
