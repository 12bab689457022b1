/*
 * Sends a VIP rights switch change to the server for one row of the settings list. The adapter's
 * callback is cast to VipRightsSettingsListener, and the row's setting key is mapped to "1" or
 * "0". The activity's isLoading flag is then set, and a CheckResultTask runs with a
 * CheckBoxDialogTask handling its result.
 */
package com.obdario.more.view;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import java.util.HashMap;
import java.util.Map;

class VipRightsCheckListener implements CompoundButton.OnCheckedChangeListener {
    final VipRightsSettingsActivity.SettingsSwitchAdapter settings;
    final int position;

    VipRightsCheckListener(VipRightsSettingsActivity.SettingsSwitchAdapter settings, int position) {
        this.settings = settings;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton view, boolean isChecked) {
        VipRightsSettingsActivity.SwitchCallback switchCallback;
        VipRightsSettingsActivity.SwitchCallback switchCallback2 = this.settings.callback;
        // With no callback on the adapter, the change is not sent.
        if (switchCallback2 != null) {
            switchCallback = switchCallback2;
            int position2 = this.position;
            // The callback must be a VipRightsSettingsListener, or this cast throws.
            VipRightsSettingsListener vipRightsSettingsListener = (VipRightsSettingsListener) switchCallback;
            // While isLoading is set, further toggles are not sent.
            if (vipRightsSettingsListener.activity.isLoading) {
                return;
            }
            CheckBox checkBox = (CheckBox) view;
            Map params = new HashMap<>();
            // The key comes from the settings item at this row's position, e.g. a checked box
            // sends the value "1".
            params.put(vipRightsSettingsListener.activity.settingItems.get(position2).getKey(), isChecked ? "1" : "0");
            if (!params.isEmpty()) {
                vipRightsSettingsListener.activity.isLoading = true;
                VipRightsSettingsActivity.CheckResultTask task = new VipRightsSettingsActivity.CheckResultTask();
                task.setTask(new CheckBoxDialogTask(vipRightsSettingsListener, checkBox));
                task.execute(new Map[]{params});
            }
        }
    }
}
