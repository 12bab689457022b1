/*
 * Applies the theme picker's choice to the LivePkFragment when the picker closes, reading the
 * shared LivePickerState that a confirming click sets before dismissing.
 */
package com.obdario.live.Fragment;

import android.view.View;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.obdario.live.utils.LivePickerState;

class ItemPickerCallback implements OnDismissListener {
    final LivePkFragment fragment;

    ItemPickerCallback(LivePkFragment livePkFragment) {
        this.fragment = livePkFragment;
    }

    @Override
    public void onDismiss(Object data) {
        // The gift layout is shown again on every dismissal, whether or not the picker was
        // confirmed.
        this.fragment.giftLayout.setVisibility(View.VISIBLE);
        if (LivePickerState.confirmed) {
            // Expects selectedIndex to fall within themes.
            this.fragment.theme = this.fragment.themes.get(LivePickerState.selectedIndex);
            this.fragment.themeText.setText(this.fragment.theme);
            LivePickerState.confirmed = false;
            // Resets the shared picker state so the next picker starts unconfirmed at index 0.
            LivePickerState.selectedIndex = 0;
        }
    }
}
