/*
 * Delayed task that makes the overlay's close button visible, posted by the overlay activity after
 * the ad's duration.
 */
package com.obdario.ad.activity;

import android.view.View;

/**
 * 显示关闭按钮。
 */
class ShowCloseButtonTask implements Runnable {
    final WebAdDialogActivity activity;

    ShowCloseButtonTask(WebAdDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.closeButton.setVisibility(View.VISIBLE);
    }
}
