/*
 * Text watcher for SetFamilyInfoActivity's input field. It turns the text black on every change.
 * Once the field fails the null check, it resets the byte counter to zero over maxLength.
 */
package com.obdario.family.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.obdario.common.util.TextParseUtil;

import app.helper.AppHelper;

class InputLengthWatcher implements TextWatcher {
    final SetFamilyInfoActivity activity;

    InputLengthWatcher(SetFamilyInfoActivity act) {
        activity = act;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String input = activity.inputEdit.getText().toString();
        // Non-empty counts are left to ByteLengthFilter, which writes the counter while filtering.
        // In mode 3 no filter is installed, so after creation this reset is the only counter
        // update.
        if (TextParseUtil.isNullOrLiteralNull(input)) {
            TextView counter = activity.maxLengthText;
            StringBuilder sb = AppHelper.newBuilderFrom("0/");
            AppHelper.setTextFromInt(sb, activity.maxLength, counter);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.inputEdit.setTextColor(Color.BLACK);
    }
}
