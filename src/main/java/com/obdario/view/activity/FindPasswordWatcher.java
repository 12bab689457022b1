/*
 * Re-checks the find-password screen's send button after every edit to a watched text field, by
 * calling the activity's updateSendButton.
 */
package com.obdario.view.activity;

import android.text.Editable;

import com.obdario.common.util.SimpleTextWatcher;

class FindPasswordWatcher extends SimpleTextWatcher {
    final FindPasswodActivity activity;

    FindPasswordWatcher(FindPasswodActivity findPasswodActivity) {
        this.activity = findPasswodActivity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        this.activity.updateSendButton();
    }
}
