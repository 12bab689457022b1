package com.obdario.chat.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch on the bottom bar during a call closes the keyboard and any open panel; the touch
 * still reaches the bar.
 */
class IncomingCallTouchListener implements View.OnTouchListener {
    final NewChatActivity activity;

    IncomingCallTouchListener(NewChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.hideInputPanel();
        }
        return false;
    }
}
