/*
 * Caps a text field at 36 bytes. Each edit adds the byte length of the whole current text to that
 * of the new text. It rejects the edit when the sum is above 36, and otherwise shows the sum in
 * the activity's counter view.
 */
package com.obdario.more.view;

import android.text.InputFilter;
import android.text.Spanned;

import java.io.UnsupportedEncodingException;

class ByteLimitInputFilter implements InputFilter {
    final SetInterestActivity activity;

    ByteLimitInputFilter(SetInterestActivity activity) {this.activity = activity;}

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
                int destByteCount = dest.toString().getBytes("").length;
                int destCount = source.toString().getBytes("").length;
                int totalByteCount = destByteCount + destCount;
                // Example: 30 bytes already present plus 8 proposed gives 38, so an empty string
                // is returned, nothing is inserted and the counter keeps its old value.
                if (totalByteCount > 36) {
                    return "";
                }  else {
                    activity.countView.setText(totalByteCount + "");
                    if (source.length() < 1 && (dend - dstart) >= 1) {
                        return dest.subSequence(dstart, dend - 1);
                    }
                    return source;
                }
            } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
            }
                return "";
        }
}
