/*
 * Keyboard action listener that clicks the login button only while the button is enabled. An IME
 * action therefore goes through the same path and checks as a tap.
 */
package com.obdario.view.activity;

import android.view.KeyEvent;
import android.widget.TextView;

// Submits the login form from the keyboard action
class LoginEditorActionListener implements TextView.OnEditorActionListener {

    final LoginActivity owner;

    LoginEditorActionListener(LoginActivity owner) {
        this.owner = owner;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (owner.loginSubmitButton.isEnabled()) {
            owner.loginSubmitButton.performClick();
        }
        // Returning false leaves the action unconsumed, so the default IME handling still runs.
        return false;
    }
}
