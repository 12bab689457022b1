/*
 * Input filter that counts the field's current text and the incoming text in bytes, not
 * characters. It drops the incoming text when their sum passes 20.
 */
package com.obdario.view.activity;

import android.text.InputFilter;
import android.text.Spanned;

import java.io.UnsupportedEncodingException;

// Limits the combined byte length of the text to 20
class LengthInputFilter implements InputFilter {

    LengthInputFilter(UserDetailActivity userdetailactivity) {
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            if (dest.toString().getBytes("").length + source.toString().getBytes("").length > 20) {
                // An empty return drops the whole insertion. The sum counts the entire field,
                // including any range that is being replaced.
                return "";
            }
            // An empty source over a non-empty range is a deletion, and returning null accepts it
            // unchanged.
            if (source.length() < 1 && (dend - dstart) >= 1) {
                return null;
            }
            return source;
        } catch (UnsupportedEncodingException exception) {
            return "";
        }
    }
}
