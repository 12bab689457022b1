/*
 * Watches the signature input. Each text change resets the input's color to black, and a change
 * that leaves text TextParseUtil.isNullOrLiteralNull accepts resets the counter label to 0/72.
 */
package com.obdario.view.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.obdario.common.util.TextParseUtil;

class SignatureTextWatcher implements TextWatcher {
    final SetSignatureActivity setSignatureActivity;

    SignatureTextWatcher(SetSignatureActivity setsignatureactivity) {
        super();
        setSignatureActivity = setsignatureactivity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String text = setSignatureActivity.inputEditText.getText().toString();
        // Only this empty case writes the counter here; this watcher does not write non-empty
        // lengths.
        if (TextParseUtil.isNullOrLiteralNull(text)) {
            setSignatureActivity.maxLengthText.setText("0/72");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int start,
                                  int before,
                                  int count) {
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int start,
                              int before,
                              int count) {
        setSignatureActivity.inputEditText.setTextColor(Color.BLACK);
    }
}
