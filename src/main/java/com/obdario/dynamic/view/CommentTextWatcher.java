/*
 * Keeps the comment send button and the over-length counter in step with the input text, reacting
 * only in onTextChanged.
 */
package com.obdario.dynamic.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.jalreren.R;

import app.helper.AppHelper;

/**
 * Updates the send button and the over-length counter as the comment text changes.
 */
class CommentTextWatcher implements TextWatcher {
    final Dynamic_Details_Activity activity;

    CommentTextWatcher(Dynamic_Details_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i_param, int j_param, int k_param) {
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int i_param, int j_param, int k_param) {
        // Any non-empty text makes the send button clickable with its active background. Null or
        // empty text disables it, restores the idle background and hides the counter.
        if (charsequence != null && charsequence.length() > 0) {
            int inputLength = charsequence.length();

            activity.sendButton.setClickable(true);
            activity.sendButton.setPressed(true);
            activity.sendButton.setBackgroundResource(R.drawable.btn_dynamic_comment_send_bg);

            // Above 140 characters, maxTextLength becomes the negative overshoot. For 150
            // characters it is 140 - 150 = -10, and that number is written into the counter view.
            if (inputLength > 140) {
                activity.textLengthView.setVisibility(View.VISIBLE);
                activity.maxTextLength = 140 - inputLength;
                AppHelper.setTextIntString(new StringBuilder(), activity.maxTextLength, "", activity.textLengthView);
            } else {
                // At or below the limit the field resets to 0 and the counter is hidden.
                activity.maxTextLength = 0;
                activity.textLengthView.setVisibility(View.GONE);
            }
        } else {
            activity.textLengthView.setVisibility(View.GONE);

            activity.sendButton.setClickable(false);
            activity.sendButton.setPressed(false);
            activity.sendButton.setBackgroundResource(R.drawable.ms_dynamic_comment_button01);
        }
    }
}
