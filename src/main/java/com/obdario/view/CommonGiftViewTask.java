/*
 * Runnable that starts the given GiftAnimationView when run, wherever it is posted; only the view
 * is stored.
 */
package com.obdario.view;

import com.obdario.chat.view.GiftAnimationView;

class CommonGiftViewTask implements Runnable {
    final GiftAnimationView view;

    CommonGiftViewTask(CommonGiftFragmentActivity commonGiftFragmentActivity, GiftAnimationView giftAnimationView) {
        this.view = giftAnimationView;
    }

    @Override
    public void run() {
        this.view.start();
    }
}
