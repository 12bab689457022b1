/*
 * Keeps the name input within a limit of maxLength / 2 and shows the count as "n/limit". Type 1
 * counts characters and truncates longer text as it is typed. Other types count GB18030 bytes
 * halved and only cap the displayed number. Every change that is not cut also toggles the clear
 * icon and resets the text colour.
 */
package com.obdario.view.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import com.obdario.control.util.ToastUtil;

import java.io.UnsupportedEncodingException;

class NickNameTextWatcher implements TextWatcher {
    final SetNickName activity;

    NickNameTextWatcher(SetNickName setNickName) {
        activity = setNickName;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // For example, maxLength 20 gives a limit of 10.
        int averageLength = activity.maxLength / 2;
        if(!TextUtils.isEmpty(activity.inputEditText.getText())) {
            try {
                String text = activity.inputEditText.getText().toString().trim();
                int length = 0;
                if(activity.type == 1) {
                    length = text.length();
                } else {
                    // Halves the byte count of the trimmed text. For example, "ab中文" is 1+1+2+2 =
                    // 6 bytes and is shown as 3. Values past the limit are shown as the limit
                    // itself.
                    length = text.getBytes("GB18030").length / 2;
                    if(length >= averageLength) {
                        length = averageLength;
                    }
                }
                activity.leftCountText.setText(length + "/" + averageLength);
            } catch(UnsupportedEncodingException unsupportedEncodingException) {
                unsupportedEncodingException.printStackTrace();
            }
        } else {
            // Text made only of spaces takes the branch above, trims to empty, and also shows 0.
            activity.leftCountText.setText("0/" + averageLength);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        if(activity.type == 1) {
            int averageLength = activity.maxLength / 2;
            // Cuts the text to its first averageLength characters. The setText re-enters this
            // method with text exactly at the limit, so it does not cut again.
            if(charSequence.length() > averageLength) {
                try {
                    activity.inputEditText.setText(charSequence.toString().substring(0, averageLength));
                    activity.inputEditText.setSelection(averageLength);
                } catch(Exception exception) {}
                ToastUtil.getInstance().showToast(activity, "超过字数上限", Toast.LENGTH_LONG);
                return;
            }
        }
        if(TextUtils.isEmpty(activity.inputEditText.getText())) {
            activity.clearImageView.setVisibility(View.GONE);
        } else {
            activity.clearImageView.setVisibility(View.VISIBLE);
        }
        activity.inputEditText.setTextColor(Color.BLACK);
    }
}
