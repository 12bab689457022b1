/*
 * Asks DensityUtil to show the soft keyboard for the details activity's comment box, reaching the
 * activity through the click listener that posted this runnable.
 */
package com.obdario.dynamic.view;

import app.dimen.DensityUtil;

class ScrollToCommentRunnable implements Runnable {
    final DetailsClickListener listener;

    ScrollToCommentRunnable(DetailsClickListener detailsClickListener) {
        this.listener = detailsClickListener;
    }

    @Override
    public void run() {
        Dynamic_Details_Activity activity = this.listener.activity;
        DensityUtil.showSoftInput(activity, activity.inputEdit);
    }
}
