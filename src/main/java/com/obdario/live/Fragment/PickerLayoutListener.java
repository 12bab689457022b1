/*
 * Custom-layout hook for a picker in LivePkGiftFragment; it leaves the supplied layout view
 * unchanged.
 */
package com.obdario.live.Fragment;

import android.view.View;

import com.bigkoo.pickerview.listener.CustomListener;

class PickerLayoutListener implements CustomListener {
    PickerLayoutListener(LivePkGiftFragment livePkGiftFragment) {
    }

    @Override
    public void customLayout(View v) {
    }
}
