/*
 * After every text change in the watched field, refreshes RegisLoginActivity's verification hint.
 */
package com.obdario.view.activity;

import android.text.Editable;

import com.obdario.common.util.SimpleTextWatcher;

class RegisLoginTextWatcher extends SimpleTextWatcher {
    final RegisLoginActivity activity;

    RegisLoginTextWatcher(RegisLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        activity.updateVerifyHint();
    }
}
