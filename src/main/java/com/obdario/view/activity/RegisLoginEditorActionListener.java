/*
 * When the IME action fires in the code field, this triggers the next button, but only while it is
 * enabled.
 */
package com.obdario.view.activity;

import android.view.KeyEvent;
import android.widget.TextView;

class RegisLoginEditorActionListener implements TextView.OnEditorActionListener {
    final RegisLoginActivity activity;

    RegisLoginEditorActionListener(RegisLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int keyCode, KeyEvent keyEvent) {
        if (activity.nextButton.isEnabled()) {
            activity.nextButton.performClick();
        }
        // Returning false leaves the action unconsumed, so the system's default editor handling
        // still runs.
        return false;
    }
}
