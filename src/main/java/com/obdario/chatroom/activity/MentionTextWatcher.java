/*
 * Text watcher for the chat input that runs after every edit. It detaches itself first and
 * reattaches at the end, because its own setText and delete calls would otherwise re-enter it. It
 * shows the send button or the plus toggle depending on whether the text is empty. When
 * shareEntity is set, it re-applies clickable name spans. When top messages are enabled, it
 * instead trims the text until countDisplayLength fits maxLength, showing a toast on each pass.
 */
package com.obdario.chatroom.activity;

import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

import com.obdario.common.util.SimpleTextWatcher;
import com.obdario.control.util.SingleToast;
import com.obdario.chat.message.ChatMessageManager;

class MentionTextWatcher extends SimpleTextWatcher {
    final ChatRoomChatActivity activity;

    MentionTextWatcher(ChatRoomChatActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void afterTextChanged(Editable s) {
        this.activity.inputEditText.removeTextChangedListener(this);
        boolean isEmpty = s.length() == 0;
        this.activity.sendButton.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        this.activity.plusCheckBox.setVisibility(isEmpty ? View.VISIBLE : View.INVISIBLE);
        if (this.activity.shareEntity != null) {
            this.activity.giftIndex = this.activity.inputEditText.getSelectionStart();
            // The text is trimmed, and each name in atTagNames found in it gets a NameClickSpan
            // over its first occurrence only. The cursor is restored afterwards only if it still
            // falls within the trimmed text.
            if (this.activity.atTagNames != null && this.activity.atTagNames.size() > 0) {
                String string = this.activity.inputEditText.getText().toString().trim();
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(string);
                for (int i = 0; i < this.activity.atTagNames.size(); i++) {
                    String tagName = this.activity.atTagNames.get(i);
                    if (string.contains(tagName)) {
                        spannableStringBuilder.setSpan(this.activity.new NameClickSpan(null), string.indexOf(tagName), string.indexOf(tagName) + tagName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                this.activity.inputEditText.setText(spannableStringBuilder);
                if (this.activity.giftIndex <= string.length()) {
                    this.activity.inputEditText.setSelection(this.activity.giftIndex);
                }
            }
        } else if (ChatMessageManager.topEnabled) {
            this.activity.giftIndex = this.activity.inputEditText.getSelectionStart();
            this.activity.sendCount = this.activity.inputEditText.getSelectionEnd();
            if (!TextUtils.isEmpty(this.activity.inputEditText.getText())) {
                this.activity.inputEditText.getText().toString().trim();
                // Trim the input back until it fits the length limit for top messages
                while (this.activity.countDisplayLength(s.toString()) > this.activity.maxLength) {
                    if (this.activity.giftIndex <= 0) {
                        // Nothing before the cursor is left to remove, so trim from the end instead.
                        this.activity.giftIndex = s.length();
                        this.activity.sendCount = s.length();
                    }
                    s.delete(this.activity.giftIndex - 1, this.activity.sendCount);
                    this.activity.giftIndex--;
                    this.activity.sendCount--;
                    SingleToast.showToast(new StringBuilder().append("最多只能输入").append(this.activity.maxLength / 2).append("个字").toString());
                }
            }
            this.activity.inputEditText.setText(s);
            this.activity.inputEditText.setSelection(this.activity.giftIndex);
        }
        this.activity.inputEditText.addTextChangedListener(this);
    }
}
