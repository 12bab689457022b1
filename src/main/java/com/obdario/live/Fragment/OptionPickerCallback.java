/*
 * Handles dismissal of the punishment picker. The gift layout is always shown again. Only when a
 * confirm click has set LivePickerState.confirmed does it copy the chosen entry from punishes into
 * punish and into its text view.
 */
package com.obdario.live.Fragment;

import android.view.View;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.obdario.live.utils.LivePickerState;

class OptionPickerCallback implements OnDismissListener {
    final LivePkFragment fragment;

    OptionPickerCallback(LivePkFragment livePkFragment) {
        this.fragment = livePkFragment;
    }

    @Override
    public void onDismiss(Object data) {
        this.fragment.giftLayout.setVisibility(View.VISIBLE);
        if (LivePickerState.confirmed) {
            this.fragment.punish = this.fragment.punishes.get(LivePickerState.selectedIndex);
            this.fragment.punishText.setText(this.fragment.punish);
            // Resetting the shared static state stops a later dismiss without confirmation from
            // applying this selection again.
            LivePickerState.confirmed = false;
            LivePickerState.selectedIndex = 0;
        }
    }
}
