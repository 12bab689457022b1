/*
 * Click dispatcher for SetMuteActivity. The start and end time labels open a 24-hour
 * TimePickerDialog whose result goes to StartTimeSetListener or EndTimeSetListener. The return
 * button finishes the screen. The mute row toggles the checkbox, shows or hides the time text and
 * saves the settings.
 */
package com.obdario.view.activity;

import android.app.TimePickerDialog;
import android.view.View;

import com.jalreren.R;
import com.obdario.db.album.UserSetDao;
import java.util.Calendar;

// Handles clicks on the mute settings screen
class MuteClickListener implements View.OnClickListener {

    final SetMuteActivity owner;

    MuteClickListener(SetMuteActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mute_sound_time_start_text:
                // The picker opens at owner.calendar's hour with minute 0, not at the saved time.
                // The dialog is kept in timePickerDialog.
                owner.timePickerDialog = new TimePickerDialog(owner, new StartTimeSetListener(this), owner.calendar.get(Calendar.HOUR_OF_DAY), 0, true);
                owner.timePickerDialog.show();
                break;

            case R.id.mute_sound_time_end_text:
                owner.timePickerDialog = new TimePickerDialog(owner, new EndTimeSetListener(this), owner.calendar.get(Calendar.HOUR_OF_DAY), 0, true);
                owner.timePickerDialog.show();
                break;

            case R.id.view_mute_button_return:
                owner.finish();
                break;

            case R.id.receive_mute_sound_layout:
                if (owner.receiveMuteSoundCheckbox.isChecked()) {
                    owner.receiveMuteSoundCheckbox.setChecked(false);
                    owner.muteSoundRelText.setVisibility(View.GONE);
                    // soundStartFlag follows the checkbox: 0 after unchecking and 1 after
                    // checking.
                    owner.soundStartFlag = 0;
                } else {
                    owner.receiveMuteSoundCheckbox.setChecked(true);
                    owner.muteSoundRelText.setVisibility(View.VISIBLE);
                    owner.soundStartFlag = 1;
                }
                // The new flag is saved together with the current start and end times.
                UserSetDao.updateSoundSettings(owner.soundStartFlag, owner.startTime, owner.endTime);
                break;
        }
    }
}
