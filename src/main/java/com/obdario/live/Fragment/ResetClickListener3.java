/*
 * Same confirm behaviour as ReloadClickListener. The flag must be set before dismiss(), otherwise
 * OptionPickerCallback keeps the old punishment.
 */
package com.obdario.live.Fragment;

import android.view.View;

import com.obdario.live.utils.LivePickerState;

class ResetClickListener3 implements View.OnClickListener {
    final LivePkFragment fragment;

    ResetClickListener3(LivePkFragment livePkFragment) {
        this.fragment = livePkFragment;
    }

    @Override
    public void onClick(View view) {
        LivePickerState.confirmed = true;
        this.fragment.picker.returnData();
        this.fragment.picker.dismiss();
    }
}
