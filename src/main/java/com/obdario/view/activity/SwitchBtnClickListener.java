/*
 * Click handler that only calls AppUtils.sendSwitchBroadcast. The activity passed to its
 * constructor is not kept.
 */
package com.obdario.view.activity;

import android.view.View;

import com.obdario.common.util.AppUtils;

class SwitchBtnClickListener implements View.OnClickListener {
    SwitchBtnClickListener(NewRecommendAnchorActivity newRecommendAnchorActivity) {
    }

    @Override
    public void onClick(View view) {
        AppUtils.sendSwitchBroadcast();
    }
}
