/*
 * Input filter for the signature field. It rejects an edit when the byte length of the whole
 * current text plus the inserted text exceeds 72. Otherwise it shows that byte count in
 * maxLengthText.
 */
package com.obdario.view.activity;

import android.text.InputFilter;
import android.text.Spanned;

import java.io.UnsupportedEncodingException;

class SignatureInputFilter implements InputFilter {
    final SetSignatureActivity activity;

    SignatureInputFilter(SetSignatureActivity activity) {
        this.activity = activity;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            int byteLength = dest.toString().getBytes("").length + source.toString().getBytes("").length;
            if (byteLength > 72) {
                return "";
            } else {
                activity.maxLengthText.setText(byteLength + "");
                // An empty source over a non-empty range is a deletion. Returning the range minus
                // its last character removes only one character: deleting "abc" puts back "ab", so
                // only "c" goes.
                return source.length() < 1 && dend - dstart >= 1 ? dest.subSequence(dstart, dend - 1) : source;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }
}
