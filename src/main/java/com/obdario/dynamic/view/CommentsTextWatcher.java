/*
 * Keeps the send button and over-length counter of Dynamic_CommentsList in step with the comment
 * text on every change.
 */
package com.obdario.dynamic.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.jalreren.R;

class CommentsTextWatcher implements TextWatcher {

    final Dynamic_CommentsList commentsList;

    CommentsTextWatcher(Dynamic_CommentsList dynamic_CommentsList) {
        this.commentsList = dynamic_CommentsList;
    }

    public void afterTextChanged(Editable s) {
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Empty text disables sending and hides the counter. Non-empty text enables sending; past 140
     * characters loadFlag holds the negative excess and is shown, e.g. 145 characters gives -5,
     * and sending stays enabled.
     */
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s == null || s.length() <= 0) {
            this.commentsList.loadFlag = 0;
            this.commentsList.textLengthView.setVisibility(View.GONE);
            this.commentsList.sendButton.setClickable(false);
            this.commentsList.sendButton.setPressed(false);
            this.commentsList.sendButton.setBackgroundResource(R.drawable.btn_text_color_canot_select);
            return;
        }
        int length = s.length();
        this.commentsList.sendButton.setClickable(true);
        this.commentsList.sendButton.setPressed(true);
        this.commentsList.sendButton.setBackgroundResource(R.drawable.btn_text_bg);
        if (length > 140) {
            this.commentsList.textLengthView.setVisibility(View.VISIBLE);
            this.commentsList.loadFlag = 140 - length;
            this.commentsList.textLengthView.setText(this.commentsList.loadFlag + "");
            return;
        }
        // At 140 or fewer characters the counter is hidden and loadFlag is reset to 0.
        this.commentsList.loadFlag = 0;
        this.commentsList.textLengthView.setVisibility(View.GONE);
    }
}
