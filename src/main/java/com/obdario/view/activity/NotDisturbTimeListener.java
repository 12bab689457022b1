/*
 * Receives the time chosen in the end-time picker of the do-not-disturb screen. It writes the
 * formatted time to the activity's endTime and to its timeEndText label, reaching the activity
 * through the owning SetNotDisturbClickListener.
 */
package com.obdario.view.activity;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import app.helper.AppHelper;

class NotDisturbTimeListener implements TimePickerDialog.OnTimeSetListener {
    final SetNotDisturbClickListener owner;

    NotDisturbTimeListener(SetNotDisturbClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onTimeSet(TimePicker picker, int hourOfDay, int minute) {
        // Each branch calls AppHelper.concatIntPair with the same arguments, so endTime depends
        // only on the picked hour and minute.
        if (minute >= 10) {
            if (hourOfDay >= 10) {
                owner.activity.endTime = AppHelper.concatIntPair("", hourOfDay, "", minute);
            } else {
                owner.activity.endTime = AppHelper.concatIntPair("", hourOfDay, "", minute);
            }

            // The label shows the stored endTime, and that is the value passed on when the
            // settings are saved.
            owner.activity.timeEndText.setText(owner.activity.endTime);
        } else {
            if (hourOfDay >= 10) {
                owner.activity.endTime = AppHelper.concatIntPair("", hourOfDay, "", minute);
            } else {
                owner.activity.endTime = AppHelper.concatIntPair("", hourOfDay, "", minute);
            }

            owner.activity.timeEndText.setText(owner.activity.endTime);
        }

    }
}
