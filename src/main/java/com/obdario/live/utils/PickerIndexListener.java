package com.obdario.live.utils;

import android.view.View;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

/**
 * Keeps the row the picker reports in LivePickerState.selectedIndex.
 */
class PickerIndexListener implements OnOptionsSelectListener {

    @Override
    public void onOptionsSelect(int options1, int options2, int options3, View v) {
        LivePickerState.selectedIndex = options1;
    }
}
