/*
 * Caps the quick-message field at 50 bytes, measured in GB18030, and writes the running "n/50"
 * count into the activity's counter after every accepted edit.
 */
package com.obdario.view.activity;

import android.text.InputFilter;
import android.text.Spanned;

import java.io.UnsupportedEncodingException;

class ByteLengthInputFilter2 implements InputFilter {
    final SetNewQuickMessageActivity activity;

    ByteLengthInputFilter2(SetNewQuickMessageActivity setNewQuickMessageActivity) {
        activity = setNewQuickMessageActivity;
    }

    @Override
    public CharSequence filter(CharSequence charSequence, int start, int end, Spanned spanned, int dstart, int dend) {
        try {
            // The size after the edit is the whole text, minus the range being replaced, plus the
            // incoming text. For example, 48 bytes plus one two-byte Chinese character gives 50,
            // which is accepted, and a second such character gives 52.
            int length = spanned.toString().getBytes("GB18030").length
                    - spanned.subSequence(dstart, dend).toString().getBytes("GB18030").length
                    + charSequence.subSequence(start, end).toString().getBytes("GB18030").length;
            if(length > 50) {
                // Returning an empty string drops the whole insertion, so the counter keeps its
                // previous value.
                return "";
            }
            activity.maxLengthText.setText(length + "/50");
            return charSequence;
        } catch(UnsupportedEncodingException unsupportedEncodingException) {
            unsupportedEncodingException.printStackTrace();
            return "";
        }
    }
}
