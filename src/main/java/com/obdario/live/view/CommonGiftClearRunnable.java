/*
 * While the layout reports it is showing, replays the star animation; otherwise clears any
 * animation left on the star image.
 */
package com.obdario.live.view;

class CommonGiftClearRunnable implements Runnable {

    final CommonGiftFrameLayout layout;

    CommonGiftClearRunnable(CommonGiftFrameLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        if (this.layout.isShowing()) {
            CommonGiftFrameLayout.playStarAnimation(this.layout);
        } else {
            this.layout.giftStartImage.clearAnimation();
        }
    }
}
