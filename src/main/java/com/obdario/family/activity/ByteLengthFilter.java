/*
 * Input filter for SetFamilyInfoActivity that limits the text by encoded byte count rather than by
 * characters. It reads maxLength from the activity on every call and rewrites the activity's
 * counter on each edit it lets through.
 */
package com.obdario.family.activity;

import android.text.InputFilter;
import android.text.Spanned;

import java.io.UnsupportedEncodingException;

class ByteLengthFilter implements InputFilter {
    final SetFamilyInfoActivity activity;

    ByteLengthFilter(SetFamilyInfoActivity act) {
        activity = act;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            int destLen = dest.toString().getBytes("").length;
            int srcLen = source.toString().getBytes("").length;
            // Returning an empty string rejects the whole insertion. The check adds the full
            // existing text to the incoming text, so with maxLength 20 a 15-byte field refuses a
            // 6-byte insertion.
            if (destLen + srcLen > activity.maxLength) {
                return "";
            }
            activity.maxLengthText.setText((destLen + srcLen) + "" + activity.maxLength);
            // A deletion arrives as an empty source. Returning dest from dstart to dend-1 keeps
            // all but the last char of the removed span, so deleting a 3-char selection removes
            // one char.
            if (source.length() < 1 && (dend - dstart) >= 1) {
                return dest.subSequence(dstart, dend - 1);
            }
            return source;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }
}
