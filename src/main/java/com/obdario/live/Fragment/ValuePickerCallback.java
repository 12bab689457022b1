package com.obdario.live.Fragment;

import android.view.View;
import com.bigkoo.pickerview.b.b_2;
import com.obdario.live.utils.LivePickerState;

class ValuePickerCallback implements OnDismissListener {
    final LivePkFragment fragment;

    ValuePickerCallback(LivePkFragment livePkFragment) {
        this.fragment = livePkFragment;
    }

    @Override
    public void a(Object data) {
        this.fragment.giftLayout.setVisibility(View.VISIBLE);
        if (LivePickerState.confirmed) {
            this.fragment.punishTime = this.fragment.punishTimes.get(LivePickerState.selectedIndex);
            this.fragment.refreshPunishTime();
            LivePickerState.confirmed = false;
            // Resets the shared picker state so the next picker starts unconfirmed at index 0.
            LivePickerState.selectedIndex = 0;
        }
    }
}
