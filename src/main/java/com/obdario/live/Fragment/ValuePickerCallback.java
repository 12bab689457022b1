/*
 * Applies the punishment-time picker's choice to the LivePkFragment when the picker closes,
 * reading the shared LivePickerState that a confirming click sets before dismissing.
 */
package com.obdario.live.Fragment;

import android.view.View;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.obdario.live.utils.LivePickerState;

class ValuePickerCallback implements OnDismissListener {
    final LivePkFragment fragment;

    ValuePickerCallback(LivePkFragment livePkFragment) {
        this.fragment = livePkFragment;
    }

    @Override
    public void onDismiss(Object data) {
        // The gift layout returns on every dismissal, confirmed or not.
        this.fragment.giftLayout.setVisibility(View.VISIBLE);
        if (LivePickerState.confirmed) {
            this.fragment.punishTime = this.fragment.punishTimes.get(LivePickerState.selectedIndex);
            // The display is updated through the fragment's refreshPunishTime rather than by
            // setting text here.
            this.fragment.refreshPunishTime();
            LivePickerState.confirmed = false;
            // Resets the shared picker state so the next picker starts unconfirmed at index 0.
            LivePickerState.selectedIndex = 0;
        }
    }
}
