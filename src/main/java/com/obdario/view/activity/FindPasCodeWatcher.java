/*
 * Text watcher for the verification-code field: after each edit it asks the activity to
 * re-evaluate the get-code button, the same call the phone watcher makes.
 */
package com.obdario.view.activity;

import android.text.Editable;

import com.obdario.common.util.SimpleTextWatcher;

class FindPasCodeWatcher extends SimpleTextWatcher {
    final FindPasLoginActivity activity;

    FindPasCodeWatcher(FindPasLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        FindPasLoginActivity.refreshGetCodeButton(this.activity);
    }
}
