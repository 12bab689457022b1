/*
 * Limits an edit field to 200 bytes of GB18030-encoded text. Each proposed edit is measured as the
 * full resulting text and is either accepted unchanged or dropped entirely.
 */
package com.obdario.view.activity;

import android.text.InputFilter;
import android.text.Spanned;

import java.io.UnsupportedEncodingException;

class ByteLengthInputFilter implements InputFilter {
    ByteLengthInputFilter(ReportPhotosDescAcivity reportPhotosDescAcivity) {
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            // existing text, minus the replaced range, plus new text may not exceed 200 bytes in GB18030
            int length = dest.toString().getBytes("GB18030").length - dest.subSequence(dstart, dend).toString().getBytes("GB18030").length + source.toString().getBytes("GB18030").length;
            // Example: 199 existing bytes plus one ASCII character gives 200, so it is kept. A
            // second character gives 201, so the whole insertion is refused rather than trimmed.
            if (length > 200) {
                return "";
            }
            return source;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }
}
