/*
 * Makes the keyboard action on the phone field press the next button, but only while that button
 * is enabled.
 */
package com.obdario.view.activity;

import android.view.KeyEvent;
import android.widget.TextView;

class FindPasswordEditorListener implements TextView.OnEditorActionListener {
    final FindPasswodActivity activity;
    FindPasswordEditorListener(FindPasswodActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        if (activity.nextButton.isEnabled()) {
            activity.nextButton.performClick();
        }
        // false leaves the event unconsumed, so default editor handling still runs.
        return false;
    }

}
