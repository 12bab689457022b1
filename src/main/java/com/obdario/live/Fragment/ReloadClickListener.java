/*
 * Confirm click for the punishment picker. It sets the confirmed flag before returnData() and
 * dismiss(), so the dismiss listener applies the selected index.
 */
package com.obdario.live.Fragment;

import android.view.View;

import com.obdario.live.utils.LivePickerState;

class ReloadClickListener implements View.OnClickListener {
    final LivePkFragment fragment;

    ReloadClickListener(LivePkFragment livePkFragment) {
        this.fragment = livePkFragment;
    }

    @Override
    public void onClick(View view) {
        LivePickerState.confirmed = true;
        this.fragment.picker.returnData();
        this.fragment.picker.dismiss();
    }
}
