/*
 * Resets the quick-message counter to 0/50 when TextParseUtil.isNullOrLiteralNull accepts the
 * current text, and turns the text black on every change. Otherwise the counter is written by
 * ByteLengthInputFilter2.
 */
package com.obdario.view.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.obdario.common.util.TextParseUtil;

class QuickMessageTextWatcher implements TextWatcher {
    final SetNewQuickMessageActivity activity;

    QuickMessageTextWatcher(SetNewQuickMessageActivity setNewQuickMessageActivity) {
        activity = setNewQuickMessageActivity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if(TextParseUtil.isNullOrLiteralNull(activity.inputEditText.getText().toString())) {
            activity.maxLengthText.setText("0/50");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Runs on every change, including programmatic setText calls.
        activity.inputEditText.setTextColor(Color.BLACK);
    }
}
