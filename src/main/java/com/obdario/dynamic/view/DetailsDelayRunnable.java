/*
 * Shows the soft keyboard for the detail screen's input field when run, so it can be posted to a
 * Handler or view.
 */
package com.obdario.dynamic.view;

import app.dimen.DensityUtil;

class DetailsDelayRunnable implements Runnable {
    final Dynamic_Details_Activity activity;

    DetailsDelayRunnable(Dynamic_Details_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        DensityUtil.showKeyboard(this.activity, this.activity.inputEdit);
    }
}
