/*
 * Touch handler for the record button on UserBaseInfoActivity: a press swaps in the pressed
 * background and turns recording on, and a release or cancel turns it off and restores the normal
 * background.
 */
package com.obdario.view.activity;

import android.view.MotionEvent;
import android.view.View;

import com.jalreren.R;

class UserInfoTouchListener implements View.OnTouchListener {
    final UserBaseInfoActivity activity;

    UserInfoTouchListener(UserBaseInfoActivity act) {
        activity = act;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Pressing sets the record state on, releasing
        // or a cancelled gesture sets it off.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.recordButton.setBackgroundResource(R.drawable.rerecord_right_bottom_pre_bg);
            activity.setRecordState(true);
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            activity.setRecordState(false);
            activity.recordButton.setBackgroundResource(R.drawable.rerecord_right_bottom_nor_bg);
        }
        // Returning true for every event consumes the whole gesture, so the button's own touch and
        // click handling never runs.
        return true;
    }
}
