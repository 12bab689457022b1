/*
 * Watches the chat input box. While text is present it shows the send button in place of the
 * expression button. It also trims the text, deleting characters before the cursor until
 * getGb18030Length reports 400 or less.
 */
package com.obdario.chat.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class ChatInputWatcher implements TextWatcher {
    final ChatActivity activity;
    private int selectionEnd;
    private int selectionStart;

    ChatInputWatcher(ChatActivity activity) {
        this.activity = activity;
    }

    public void beforeTextChanged(CharSequence charSequence, int i, int i2,
                                  int i3) {
    }

    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public void afterTextChanged(Editable editable) {
        this.selectionStart = activity.inputText.getSelectionStart();
        this.selectionEnd = activity.inputText.getSelectionEnd();
        // The watcher detaches itself while it edits below, because editable.delete would
        // otherwise call afterTextChanged again from inside itself; it is re-added as the last
        // step.
        activity.inputText.removeTextChangedListener(activity.inputWatcher);
        if (editable == null || editable.length() <= 0) {
            activity.expressionButton2.setVisibility(View.VISIBLE);
            activity.sendButton.setVisibility(View.GONE);
        } else {
            if (activity.sendButton.getVisibility() != View.VISIBLE) {
                activity.sendButton.setVisibility(View.VISIBLE);
            }
            if (activity.expressionButton2.getVisibility() != View.GONE) {
                activity.expressionButton2.setVisibility(View.GONE);
            }
        }
        // 超过400长度时逐个删除光标前的字符
        while (activity.getGb18030Length(editable.toString()) > ((long) 400)) {
            // Each pass deletes from selectionStart - 1 to selectionEnd. With a collapsed cursor
            // at 10 it removes only character 9; with a selection it removes the selection plus
            // the character before it on the first pass.
            editable.delete(this.selectionStart - 1, this.selectionEnd);
            this.selectionStart--;
            this.selectionEnd--;
        }
        // Puts the cursor at the adjusted start, so after trimming it sits where the last
        // surviving character ends.
        activity.inputText.setSelection(this.selectionStart);
        activity.inputText.addTextChangedListener(activity.inputWatcher);
    }
}
