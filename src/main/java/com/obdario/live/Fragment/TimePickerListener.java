package com.obdario.live.Fragment;

import android.view.View;

// 回调函数
class TimePickerListener implements com.bigkoo.pickerview.a_2.b_2 {
    /**
     * Picker callback whose body is empty; the fragment passed to the constructor is not kept.
     */
    TimePickerListener(LivePkGiftFragment livePkGiftFragment) {
    }

    @Override
    public void a(int options1, int option2, int options3, View v) {
    }
}
