/*
 * Handles clicks on the do-not-disturb settings screen. It toggles the feature and its dependent
 * views, opens the object dialog, and opens 24-hour time pickers for the start and end times; the
 * NotDisturb*TimeListener classes write the picked values back. The return button saves startFlag,
 * allFlag, startTime and endTime to the activity, the database, the in-memory userSet and
 * ChatPushReceiver, then closes the screen. All state lives on the activity, which this listener
 * reads and writes directly.
 */
package com.obdario.view.activity;

import android.app.TimePickerDialog;
import android.view.View;
import android.widget.Toast;

import com.jalreren.R;
import com.obdario.common.notify.ChatPushReceiver;
import com.obdario.control.dialog.MyToast;
import com.obdario.db.album.UserSetDao;
import com.obdario.html.NetworkUtil;
import java.util.Calendar;

class SetNotDisturbClickListener implements View.OnClickListener {
    final SetNotDisturbActivity activity;

    SetNotDisturbClickListener(SetNotDisturbActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.receive_not_disturb_sound_layout:
                // Clicking the row flips the checkbox by hand and keeps startFlag in step: 0 when
                // turning off, 1 when turning on.
                if(this.activity.receiveSoundCheckbox.isChecked()) {
                    this.activity.startFlag = 0;
                    this.activity.receiveSoundCheckbox.setChecked(false);
                    this.activity.soundText.setVisibility(View.VISIBLE);
                    this.activity.soundRelText.setVisibility(View.GONE);
                    // When the feature is off, the object row is hidden so that it cannot be
                    // changed.
                    this.activity.objectLayout.setVisibility(View.GONE);
                } else {
                    this.activity.startFlag = 1;
                    this.activity.receiveSoundCheckbox.setChecked(true);
                    this.activity.soundText.setVisibility(View.GONE);
                    this.activity.soundRelText.setVisibility(View.VISIBLE);
                    this.activity.objectLayout.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.rl_object_layout:
                this.activity.showObjectDialog();
                break;

            case R.id.use_not_disturb_of_layout_time:
                // The current label text is split and its first two pieces are parsed as hour and
                // minute. A non-numeric piece throws NumberFormatException.
                String[] endParts = ((String)this.activity.timeEndText.getText()).split("");
                // The calendar is reset to now before setting the fields, so seconds and
                // milliseconds are zeroed and only the hour and minute come from the label.
                this.activity.calendar.setTimeInMillis(System.currentTimeMillis());
                this.activity.calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(endParts[0]));
                this.activity.calendar.set(Calendar.MINUTE, Integer.parseInt(endParts[1]));
                this.activity.calendar.set(Calendar.SECOND, 0);
                this.activity.calendar.set(Calendar.MILLISECOND, 0);
                // The values are read back from the calendar, so they are normalised by its rules
                // before they seed the picker.
                int endHour = this.activity.calendar.get(Calendar.HOUR_OF_DAY);
                int endMinute = this.activity.calendar.get(Calendar.MINUTE);
                // The final true makes the picker use 24-hour mode. Its listener writes endTime
                // and timeEndText.
                this.activity.timePickerDialog = new TimePickerDialog(this.activity, new NotDisturbTimeListener(this), endHour, endMinute, true);
                // Touching outside does not dismiss the picker, so the user has to confirm or
                // cancel.
                this.activity.timePickerDialog.setCanceledOnTouchOutside(false);
                this.activity.timePickerDialog.show();
                break;

            case R.id.use_not_disturb_sound_layout_time:
                String[] startParts = ((String)this.activity.timeStartText.getText()).split("");
                this.activity.calendar.setTimeInMillis(System.currentTimeMillis());
                this.activity.calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(startParts[0]));
                this.activity.calendar.set(Calendar.MINUTE, Integer.parseInt(startParts[1]));
                this.activity.calendar.set(Calendar.SECOND, 0);
                this.activity.calendar.set(Calendar.MILLISECOND, 0);
                int startHour = this.activity.calendar.get(Calendar.HOUR_OF_DAY);
                int startMinute = this.activity.calendar.get(Calendar.MINUTE);
                // Same setup as the end-time picker, but it reads timeStartText and writes
                // startTime.
                this.activity.timePickerDialog = new TimePickerDialog(this.activity, new NotDisturbSoundTimeListener(this), startHour, startMinute, true);
                this.activity.timePickerDialog.setCanceledOnTouchOutside(false);
                this.activity.timePickerDialog.show();
                break;
            case R.id.view_not_disturb_button_return:
                // Without a network the screen shows a toast and closes without saving, so unsaved
                // changes are lost.
                if(!NetworkUtil.isNetworkAvailable()) {
                    MyToast.showToast(this.activity, "", Toast.LENGTH_SHORT);
                    this.activity.finish();
                    return;
                }

                // The order of the writes is persistence first, then the local database, then the
                // cached userSet, then the push receiver. This way notification filtering uses the
                // new window as soon as the screen closes.
                this.activity.saveSettings(this.activity.startFlag, this.activity.allFlag, this.activity.startTime, this.activity.endTime);
                UserSetDao.updateNotDisturb(this.activity.startFlag, this.activity.allFlag, this.activity.startTime, this.activity.endTime);
                this.activity.userSet.Not_Disturb_Start_Boolean = this.activity.startFlag;
                this.activity.userSet.m_not_disturb_all = this.activity.allFlag;
                this.activity.userSet.m_not_disturb_start = this.activity.startTime;
                this.activity.userSet.m_not_disturb_end = this.activity.endTime;
                ChatPushReceiver.getInstance().setUserSet(this.activity.userSet);
                this.activity.finish();
                break;
            default:
                break;
        }

    }
}
