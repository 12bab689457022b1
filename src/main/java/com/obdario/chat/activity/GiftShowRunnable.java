/*
 * Runnable that asks the density helper to show the soft keyboard for the gift detail activity's
 * number field.
 */
package com.obdario.chat.activity;

import app.dimen.DensityUtil;

class GiftShowRunnable implements Runnable {
    final GiftDetailActivity activity;

    GiftShowRunnable(GiftDetailActivity giftDetailActivity) {
        this.activity = giftDetailActivity;
    }

    @Override
    public void run() {
        DensityUtil.showSoftInput(this.activity, this.activity.numberEdit);
    }
}
