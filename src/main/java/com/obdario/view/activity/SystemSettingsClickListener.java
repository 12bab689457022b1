/*
 * Toggles notification settings from their row layouts. Each toggle row flips its checkbox, writes
 * 0 or 1 into the shared userSet, and saves it through UserSetDao. It then hands userSet to
 * ChatPushReceiver and calls saveSettings, so storage and the push receiver see the same values.
 * The sound row instead opens SetMuteActivity with request code 1, and the left button closes the
 * screen.
 */
package com.obdario.view.activity;

import android.content.Intent;
import android.view.View;

import com.jalreren.R;
import com.obdario.common.notify.ChatPushReceiver;
import com.obdario.control.init.ApplicationBase;
import com.obdario.db.album.UserSetDao;
import com.dorrerel.tools.SharePreferenceHelp;

class SystemSettingsClickListener implements View.OnClickListener {
    final SystemSettingsActivity activity;
    SystemSettingsClickListener(SystemSettingsActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Placing default first does not change matching; ids without a case do nothing.
            default:
                break;
            case R.id.button_left:
                activity.finish();
                break;
            case R.id.receive_message_layout:
                if (activity.receiveMessageCheckbox.isChecked()) {
                    activity.receiveMessageCheckbox.setChecked(false);
                    activity.userSet.m_receive_message = 0;
                } else {
                    activity.receiveMessageCheckbox.setChecked(true);
                    activity.userSet.m_receive_message = 1;
                }
                UserSetDao.save(activity.userSet);

                ChatPushReceiver.getInstance().setUserSet(activity.userSet);

                activity.saveSettings();
                break;
            case R.id.receive_message_nomessage_layout:
                if (activity.noMessageCheckbox.isChecked()) {
                    activity.noMessageCheckbox.setChecked(false);
                    activity.userSet.m_receive_message_nomessage = 0;
                } else {
                    activity.noMessageCheckbox.setChecked(true);
                    activity.userSet.m_receive_message_nomessage = 1;
                }
                UserSetDao.save(activity.userSet);

                ChatPushReceiver.getInstance().setUserSet(activity.userSet);

                activity.saveSettings();
                break;
            case R.id.set_shake_layout:
                // Vibration is also mirrored into the "set2VibratorMode" shared preference, which
                // no other row touches.
                if (activity.shakeCheckbox.isChecked()) {
                    activity.shakeCheckbox.setChecked(false);
                    activity.userSet.m_shake = 0;
                    SharePreferenceHelp.getInstance(ApplicationBase.instance).setBooleanValue("set2VibratorMode", false);
                } else {
                    activity.shakeCheckbox.setChecked(true);
                    activity.userSet.m_shake = 1;
                    SharePreferenceHelp.getInstance(ApplicationBase.instance).setBooleanValue("set2VibratorMode", true);
                }
                UserSetDao.save(activity.userSet);

                ChatPushReceiver.getInstance().setUserSet(activity.userSet);

                activity.saveSettings();
                break;
            case R.id.use_system_sound_layout:
                // This flag is inverted relative to the checkbox: checked stores m_system_sound 0,
                // unchecked stores 1.
                if (activity.systemSoundCheckbox.isChecked()) {
                    activity.systemSoundCheckbox.setChecked(false);
                    activity.userSet.m_system_sound = 1;
                } else {
                    activity.systemSoundCheckbox.setChecked(true);
                    activity.userSet.m_system_sound = 0;
                }
                UserSetDao.save(activity.userSet);

                ChatPushReceiver.getInstance().setUserSet(activity.userSet);

                activity.saveSettings();
                break;
            case R.id.use_sound_of_layout:
                Intent intent = new Intent(activity, SetMuteActivity.class);
                activity.startActivityForResult(intent, 1);
                break;
        }
    }
}
