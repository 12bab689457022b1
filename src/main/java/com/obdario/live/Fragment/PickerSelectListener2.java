package com.obdario.live.Fragment;

import android.view.View;

/**
 * Option-picker callback whose body is empty; the fragment passed to the constructor is not kept.
 */
class PickerSelectListener2 implements com.bigkoo.pickerview.a_2.b_2 {
    PickerSelectListener2(LivePkGiftFragment livePkGiftFragment) {
    }

    @Override
    public void a(int options1, int option2, int options3, View v) {
    }
}
