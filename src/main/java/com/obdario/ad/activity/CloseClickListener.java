/*
 * Click handler for the overlay's close button that finishes the overlay activity it was created
 * with.
 */
package com.obdario.ad.activity;

import android.view.View;

/**
 * 关闭广告浮层监听。
 */
class CloseClickListener implements View.OnClickListener {
    final WebAdDialogActivity activity;

    CloseClickListener(WebAdDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
