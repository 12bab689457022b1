package com.obdario.live.view;

import android.view.View;

/**
 * Hides giftTyaImage; CommonGiftShowTask does the reverse.
 */
class CommonGiftHideTask implements Runnable {
    final CommonGiftFrameLayout frame;

    CommonGiftHideTask(CommonGiftFrameLayout commonGiftFrameLayout) {
        this.frame = commonGiftFrameLayout;
    }

    @Override
    public void run() {
        // Clears any running view animation before removing the image (GONE).
        this.frame.giftTyaImage.clearAnimation();
        this.frame.giftTyaImage.setVisibility(View.GONE);
    }
}
