/*
 * Runnable that makes the frame's giftTyaImage VISIBLE when run; it holds no state besides the
 * frame reference.
 */
package com.obdario.live.view;

import android.view.View;

class CommonGiftShowTask implements Runnable {
    final CommonGiftFrameLayout frame;

    CommonGiftShowTask(CommonGiftFrameLayout commonGiftFrameLayout) {
        this.frame = commonGiftFrameLayout;
    }

    @Override
    public void run() {
        this.frame.giftTyaImage.setVisibility(View.VISIBLE);
    }
}
