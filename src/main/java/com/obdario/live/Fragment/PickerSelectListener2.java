/*
 * Options-select callback for a picker in LivePkGiftFragment; choosing an option here takes no
 * action.
 */
package com.obdario.live.Fragment;

import android.view.View;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

class PickerSelectListener2 implements OnOptionsSelectListener {
    PickerSelectListener2(LivePkGiftFragment livePkGiftFragment) {
    }

    @Override
    public void onOptionsSelect(int options1, int option2, int options3, View v) {
    }
}
