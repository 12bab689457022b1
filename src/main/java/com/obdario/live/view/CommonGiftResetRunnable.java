/*
 * While the layout reports it is showing, replays the star background animation; otherwise clears
 * any animation left on the background image.
 */
package com.obdario.live.view;

class CommonGiftResetRunnable implements Runnable {

    final CommonGiftFrameLayout layout;

    CommonGiftResetRunnable(CommonGiftFrameLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        if (this.layout.isShowing()) {
            CommonGiftFrameLayout.playStarBgAnimation(this.layout);
        } else {
            this.layout.giftStartBgImage.clearAnimation();
        }
    }
}
