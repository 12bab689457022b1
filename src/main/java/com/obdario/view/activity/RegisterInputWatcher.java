/*
 * After each edit to a watched field, recomputes whether submit is enabled through
 * RegisterActivity.updateSubmitButton.
 */
package com.obdario.view.activity;

import android.text.Editable;

import com.obdario.common.util.SimpleTextWatcher;

/**
 * 输入框文字变化监听
 */
class RegisterInputWatcher extends SimpleTextWatcher {
    final RegisterActivity activity;

    RegisterInputWatcher(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        RegisterActivity.updateSubmitButton(activity);
    }
}
