/*
 * When run with type 3, hands the text and its length to appendInputText on the activity; any
 * other type does nothing. The text must be non-null for type 3.
 */
package com.obdario.chatroom.activity;

/**
 * type为3时把文本交给聊天室界面处理
 */
class TextAppendTask implements Runnable {
    final ChatRoomChatActivity activity;
    final int type;
    final String text;

    TextAppendTask(ChatRoomChatActivity ChatRoomChatActivity, int type, String text) {
        this.activity = ChatRoomChatActivity;
        this.type = type;
        this.text = text;
    }

    @Override
    public void run() {
        if (type == 3) {
            activity.appendInputText(text, text.length());
        }
    }
}
