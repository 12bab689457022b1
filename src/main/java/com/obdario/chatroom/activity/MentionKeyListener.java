/*
 * Key listener that makes a delete press remove a whole mention at once. The values in atUserMap
 * are "@name" strings. When the text from the last "@" before the cursor up to the cursor equals
 * one of those values, that span is deleted and its entry is removed.
 */
package com.obdario.chatroom.activity;

import android.view.KeyEvent;
import android.view.View;

import java.util.Map;

class MentionKeyListener implements View.OnKeyListener {
    final ChatRoomChatActivity activity;

    MentionKeyListener(ChatRoomChatActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only ACTION_DOWN of KEYCODE_DEL is handled. Everything else falls through to
        // default handling.
        if (event.getAction() != KeyEvent.ACTION_DOWN || keyCode != KeyEvent.KEYCODE_DEL) {
            return false;
        }
        String content = this.activity.inputEditText.getText().toString();
        if (content.length() <= 0) {
            return false;
        }
        if (this.activity.atUserMap == null || this.activity.atUserMap.size() <= 0) {
            return false;
        }
        // On delete, remove a whole "@name" mention that ends at the cursor
        for (Map.Entry<?, ?> entry : this.activity.atUserMap.entrySet()) {
            String key = entry.getKey().toString();
            String val = entry.getValue().toString();
            String strTemp = content.substring(0, this.activity.getCursorPosition(this.activity.inputEditText));
            int index = strTemp.lastIndexOf("@");
            if (index != -1) {
                String str = strTemp.substring(index);
                if (str.equals(val)) {
                    this.activity.inputEditText.getText().delete(this.activity.getCursorPosition(this.activity.inputEditText) - str.length(), this.activity.getCursorPosition(this.activity.inputEditText));
                    this.activity.atUserMap.remove(key);
                    return true;
                }
            }
        }
        return false;
    }
}
