/*
 * Treats an editor action from the keyboard as a tap on submit, but only while the submit button
 * is enabled.
 */
package com.obdario.view.activity;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * 输入完成后触发提交
 */
class RegisterEditorActionListener implements TextView.OnEditorActionListener {
    final RegisterActivity activity;

    RegisterEditorActionListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (activity.submitButton.isEnabled()) {
            activity.submitButton.performClick();
        }
        // Returning false leaves the event unconsumed.
        return false;
    }
}
