package com.obdario.live.Fragment;

import android.view.View;
import com.bigkoo.pickerview.b.b_2;
import com.obdario.live.utils.LivePickerState;

class ItemPickerCallback implements OnDismissListener {
    final LivePkFragment fragment;

    ItemPickerCallback(LivePkFragment livePkFragment) {
        this.fragment = livePkFragment;
    }

    @Override
    public void a(Object data) {
        this.fragment.giftLayout.setVisibility(View.VISIBLE);
        if (LivePickerState.confirmed) {
            this.fragment.theme = this.fragment.themes.get(LivePickerState.selectedIndex);
            this.fragment.themeText.setText(this.fragment.theme);
            LivePickerState.confirmed = false;
            // Resets the shared picker state so the next picker starts unconfirmed at index 0.
            LivePickerState.selectedIndex = 0;
        }
    }
}
