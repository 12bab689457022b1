/*
 * After each edit, shows the clear icon only while the field has text, then refreshes the submit
 * button state.
 */
package com.obdario.view.activity;

import android.text.Editable;
import android.view.View;

import com.obdario.common.util.SimpleTextWatcher;

/**
 * 输入框文字变化监听
 */
class RegisterTextWatcher extends SimpleTextWatcher {
    final RegisterActivity activity;

    RegisterTextWatcher(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // INVISIBLE keeps the icon's space in the layout.
        activity.clearImageView.setVisibility(editable.length() > 0 ? View.VISIBLE : View.INVISIBLE);
        RegisterActivity.updateSubmitButton(activity);
    }
}
