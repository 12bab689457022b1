package com.obdario.view.activity;

import android.text.Editable;

import com.obdario.common.util.SimpleTextWatcher;

class RegisLoginTextWatcher2 extends SimpleTextWatcher {
    final RegisLoginActivity activity;

    RegisLoginTextWatcher2(RegisLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The next button follows whether a code has been typed.
        activity.updateNextButtonState();
    }
}
