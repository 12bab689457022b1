/*
 * Text watcher that makes LoginActivity recompute its login button state after every edit.
 * LoginEditorActionListener checks that enabled state before submitting.
 */
package com.obdario.view.activity;

import android.text.Editable;

import com.obdario.common.util.SimpleTextWatcher;

// Updates the login screen after input changes
class LoginTextWatcher extends SimpleTextWatcher {

    final LoginActivity owner;

    LoginTextWatcher(LoginActivity owner) {
        this.owner = owner;
    }

    @Override
    public void afterTextChanged(Editable s) {
        owner.updateLoginButtonState();
    }
}
