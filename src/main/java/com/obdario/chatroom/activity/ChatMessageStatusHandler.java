/*
 * Handler that turns messages with what 14 into a status update on the activity. It reads the
 * message id, server status, local state and response body from the Bundle. It then looks the
 * message up through chatDao and passes that message's sender and receiver ids on to
 * onMessageStatusChanged.
 */
package com.obdario.chatroom.activity;

import android.os.Handler;
import android.os.Message;

import com.obdario.chat.entity.ChatMessage;

class ChatMessageStatusHandler extends Handler {
    final ChatRoomChatActivity activity;

    ChatMessageStatusHandler(ChatRoomChatActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 14:
                String msgID = msg.getData().getString("msgID");
                int status = msg.getData().getInt("status");
                int msgState = msg.getData().getInt("msgState");
                String resbody = msg.getData().getString("resbody");
                // A message id with no stored message is dropped without any update.
                ChatMessage chat = this.activity.chatDao.getMessageByMsgId(msgID);
                if (chat != null) {
                    this.activity.onMessageStatusChanged(chat.getFromUserid(), chat.getToUserid(), msgID, status, msgState, resbody);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
