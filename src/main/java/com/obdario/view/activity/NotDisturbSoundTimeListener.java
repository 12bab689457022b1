/*
 * Receives the time chosen in the start-time picker of the do-not-disturb screen. It stores the
 * time, formatted by AppHelper.concatIntPair, in the activity's startTime and shows it in
 * timeStartText. The activity is reached through the SetNotDisturbClickListener that created this
 * listener.
 */
package com.obdario.view.activity;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import app.helper.AppHelper;

class NotDisturbSoundTimeListener implements TimePickerDialog.OnTimeSetListener {
    final SetNotDisturbClickListener owner;

    NotDisturbSoundTimeListener(SetNotDisturbClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onTimeSet(TimePicker picker, int hourOfDay, int minute) {
        // All four branches make the same call, so the text depends only on hourOfDay (0 to 23
        // from a 24-hour picker) and minute (0 to 59).
        if (minute >= 10) {
            if (hourOfDay >= 10) {
                this.owner.activity.startTime = AppHelper.concatIntPair("", hourOfDay, "", minute);
            } else {
                this.owner.activity.startTime = AppHelper.concatIntPair("", hourOfDay, "", minute);
            }

            // The label is updated right after storing, so the screen shows what will be saved
            // when the user leaves.
            this.owner.activity.timeStartText.setText(this.owner.activity.startTime);
        } else {
            if (hourOfDay >= 10) {
                this.owner.activity.startTime = AppHelper.concatIntPair("", hourOfDay, "", minute);
            } else {
                this.owner.activity.startTime = AppHelper.concatIntPair("", hourOfDay, "", minute);
            }

            this.owner.activity.timeStartText.setText(this.owner.activity.startTime);
        }

    }
}
