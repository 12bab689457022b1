/*
 * Calls FindPasswodActivity.updateSendButton after each text change in the watched field, and
 * leaves the other TextWatcher callbacks to SimpleTextWatcher.
 */
package com.obdario.view.activity;

import android.text.Editable;

import com.obdario.common.util.SimpleTextWatcher;

class FindPasswordTextWatcher2 extends SimpleTextWatcher {
    final FindPasswodActivity findPasswodActivity;

    FindPasswordTextWatcher2(FindPasswodActivity findpasswodactivity) {
        super();
        findPasswodActivity = findpasswodactivity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        findPasswodActivity.updateSendButton();
    }
}
