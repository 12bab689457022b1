/*
 * Maps the keyboard action key on the login form to a click on the login button, and does nothing
 * while that button is disabled.
 */
package com.obdario.view.activity;

import android.view.KeyEvent;
import android.widget.TextView;

// 编辑监听
class LoginDirectEditorListener implements TextView.OnEditorActionListener {
    final LoginDirectActivity activity;

    LoginDirectEditorListener(LoginDirectActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (this.activity.loginButton.isEnabled()) {
            this.activity.loginButton.performClick();
            // Returning false in both branches leaves the event unconsumed.
            return false;
        }
        return false;
    }
}
