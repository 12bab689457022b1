package com.obdario.common.activity;

import com.obdario.chat.view.GiftAnimationView;

/** Starts the multi-gift animation once its view is attached and laid out. */
class GiftViewStartRunnable implements Runnable {
    final CommonGiftPopAnimActivity activity;
    final GiftAnimationView view;

    GiftViewStartRunnable(CommonGiftPopAnimActivity activity, GiftAnimationView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            view.start();
        }
    }
}
