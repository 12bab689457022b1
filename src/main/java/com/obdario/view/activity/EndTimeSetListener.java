/*
 * Time-set callback for the mute end time. It builds text from the chosen hour and minute through
 * AppHelper.concatIntPair and stores it as SetMuteActivity's endTime. It then shows the text in
 * the end label and saves the mute settings.
 */
package com.obdario.view.activity;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import app.helper.AppHelper;
import com.obdario.db.album.UserSetDao;

// Handles end-time selection
class EndTimeSetListener implements TimePickerDialog.OnTimeSetListener {

    final MuteClickListener owner;

    EndTimeSetListener(MuteClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        if (minute >= 10) {
            owner.owner.endTime = AppHelper.concatIntPair("", hourOfDay, "", minute);
            owner.owner.timeEndText.setText(owner.owner.endTime);
        } else {
            owner.owner.endTime = AppHelper.concatIntPair("", hourOfDay, "", minute);
            owner.owner.timeEndText.setText(owner.owner.endTime);
        }
        // updateSoundSettings takes all three values, so the current mute flag and start time are
        // saved again with the new end time.
        UserSetDao.updateSoundSettings(owner.owner.soundStartFlag, owner.owner.startTime, owner.owner.endTime);
    }
}
