/*
 * Time-set callback for the mute start time. It builds text from the chosen hour and minute
 * through AppHelper.concatIntPair and stores it as SetMuteActivity's startTime. It then shows the
 * text in the start label and saves the mute settings.
 */
package com.obdario.view.activity;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import app.helper.AppHelper;
import com.obdario.db.album.UserSetDao;

// Handles start-time selection
class StartTimeSetListener implements TimePickerDialog.OnTimeSetListener {

    final MuteClickListener owner;

    StartTimeSetListener(MuteClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        if (minute >= 10) {
            owner.owner.startTime = AppHelper.concatIntPair("", hourOfDay, "", minute);
            owner.owner.timeStartText.setText(owner.owner.startTime);
        } else {
            owner.owner.startTime = AppHelper.concatIntPair("", hourOfDay, "", minute);
            owner.owner.timeStartText.setText(owner.owner.startTime);
        }
        // updateSoundSettings takes all three values, so the current flag and end time are written
        // again with the new start time.
        UserSetDao.updateSoundSettings(owner.owner.soundStartFlag, owner.owner.startTime, owner.owner.endTime);
    }
}
