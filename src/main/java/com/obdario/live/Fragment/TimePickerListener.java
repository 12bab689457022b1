/*
 * Options-select callback handed to a picker in LivePkGiftFragment; choosing an option triggers no
 * action here.
 */
package com.obdario.live.Fragment;

import android.view.View;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

// 回调函数
class TimePickerListener implements OnOptionsSelectListener {
    TimePickerListener(LivePkGiftFragment livePkGiftFragment) {
    }

    @Override
    public void onOptionsSelect(int options1, int option2, int options3, View v) {
    }
}
