/*
 * Runnable used with BaseActivity that starts the captured GiftAnimationView when it runs.
 */
package com.obdario.view;

import com.obdario.chat.view.GiftAnimationView;

class GiftViewRefreshTask implements Runnable {
    final GiftAnimationView view;

    GiftViewRefreshTask(BaseActivity activity, GiftAnimationView giftAnimationView) {
        this.view = giftAnimationView;
    }

    @Override
    public void run() {
        this.view.start();
    }
}
