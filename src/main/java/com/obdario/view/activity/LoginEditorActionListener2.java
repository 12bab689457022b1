/*
 * Lets the keyboard action key submit the login form by clicking the submit button, but only when
 * that button is enabled.
 */
package com.obdario.view.activity;

import android.view.KeyEvent;
import android.widget.TextView;

class LoginEditorActionListener2 implements TextView.OnEditorActionListener {
    final LoginActivity activity;

    LoginEditorActionListener2(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if(activity.loginSubmitButton.isEnabled()) {
            activity.loginSubmitButton.performClick();
        }
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs.
        return false;
    }
}
