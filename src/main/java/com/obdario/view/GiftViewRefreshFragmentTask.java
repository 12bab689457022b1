/*
 * Runnable used with BaseFragmentActivity that starts the captured GiftAnimationView when run;
 * only the view is stored.
 */
package com.obdario.view;

import com.obdario.chat.view.GiftAnimationView;

class GiftViewRefreshFragmentTask implements Runnable {
    final GiftAnimationView view;

    GiftViewRefreshFragmentTask(BaseFragmentActivity baseFragmentActivity, GiftAnimationView giftAnimationView) {
        this.view = giftAnimationView;
    }

    @Override
    public void run() {
        this.view.start();
    }
}
