/*
 * Copies a switch's new state into the settings item at the row position this listener was created
 * for.
 */
package com.obdario.more.view;

import android.widget.CompoundButton;

import com.obdario.more.entity.SettingsItemEntity;

class PrivacySwitchListener
        implements android.widget.CompoundButton.OnCheckedChangeListener {

    final com.obdario.more.view.SetPrivacyActivity.PrivacySettingsAdapter privacyAdapter;
    final int position;

    PrivacySwitchListener(com.obdario.more.view.SetPrivacyActivity.PrivacySettingsAdapter privacysettingsadapter, int i) {
        privacyAdapter = privacysettingsadapter;
        position = i;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        // Nothing happens while the adapter has no listener. When one is set, it must be a
        // PrivacyItemListener, or the cast below throws ClassCastException.
        if (privacyAdapter.listener != null) {
            SetPrivacyActivity.PrivacyChangeListener listener = privacyAdapter.listener;
            SettingsItemEntity currentItem =
                    ((PrivacyItemListener) listener).activity.adapter.getItems().get(position);
            currentItem.setChecked(flag);
        }
    }
}
