/*
 * Retry button on SetHelpActivity's failure screen.
 */
package com.obdario.view.activity;

import android.view.View;

import com.obdario.control.util.ToastUtil;
import com.obdario.html.NetworkUtil;

class SetHelpRetryClickListener implements View.OnClickListener {
    final SetHelpActivity activity;

    SetHelpRetryClickListener(SetHelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Without a network, the failure views stay visible and only a toast appears.
        if (!NetworkUtil.isNetworkAvailable()) {
            ToastUtil.getInstance().showBottomToast(activity, "网络异常，请检查网络");
            return;
        }
        activity.failImage.setVisibility(View.GONE);
        activity.failText.setVisibility(View.GONE);
        // The failure image and text are hidden first, then initTitleBar runs again.
        activity.initTitleBar();
    }
}
