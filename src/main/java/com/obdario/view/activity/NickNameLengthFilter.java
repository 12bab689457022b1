/*
 * Limits the nickname by its GB18030 byte length against the activity's maxLength, rejecting any
 * edit that would push it past the limit.
 */
package com.obdario.view.activity;

import android.text.InputFilter;
import android.text.Spanned;

import java.io.UnsupportedEncodingException;

// 最大长度
class NickNameLengthFilter implements InputFilter {
    final SetNickName activity;

    NickNameLengthFilter(SetNickName activity) {
        this.activity = activity;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int start2, int end2) {
        try {
            // The resulting size is dest bytes, minus the bytes of the replaced span, plus the
            // inserted text: with dest "ab" (2 bytes) and "你" (2 bytes) typed at the cursor, 4 is
            // compared to maxLength. Returning "" drops the whole insertion.
            if (dest.toString().getBytes("GB18030").length - dest.subSequence(start2, end2).toString().getBytes("GB18030").length + source.toString().getBytes("GB18030").length > this.activity.maxLength) {
                return "";
            }
            return source;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }
}
