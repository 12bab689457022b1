package com.obdario.live.Fragment;

import android.view.View;

/**
 * Custom-layout hook with an empty body; the fragment passed to the constructor is not kept.
 */
class PickerLayoutListener implements com.bigkoo.pickerview.b.a_2 {
    PickerLayoutListener(LivePkGiftFragment livePkGiftFragment) {
    }

    @Override
    public void customLayout(View v) {
    }
}
