/*
 * Keeps the interest editor's display in step while typing: each text change repaints the field
 * black, and after a change it resets the byte counter to "0/36" when
 * TextParseUtil.isNullOrLiteralNull reports the field's text. It reads the field from the
 * activity, not from the Editable it is given.
 */
package com.obdario.more.view;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.obdario.common.util.TextParseUtil;

class InterestTextWatcher implements TextWatcher {
    final SetInterestActivity activity;

    InterestTextWatcher(SetInterestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String nameStr = this.activity.inputEdit.getText().toString();
        if (TextParseUtil.isNullOrLiteralNull(nameStr)) {
            this.activity.countView.setText("0/36");
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        this.activity.inputEdit.setTextColor(Color.BLACK);
    }
}
