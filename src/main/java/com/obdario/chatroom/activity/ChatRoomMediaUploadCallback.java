/*
 * Upload callback for chat media that only updates the message and never redraws the list. Success
 * stores the URL and sets state 2 for "send" messages and 6 otherwise, while failure sets state 4.
 */
package com.obdario.chatroom.activity;

import com.obdario.chat.entity.ChatMessage;

class ChatRoomMediaUploadCallback extends com.obdario.common.util.transfer.TransferCallback {
    final ChatMessage message;
    ChatRoomMediaUploadCallback(ChatRoomChatActivity activity, ChatMessage chatMessage) {
        super();
        this.message = chatMessage;
    }

    @Override
    public void onSuccess(String fileURL) {
        if ("send".equals(message.getMsgSendType())) {
            message.setState(2);
            message.setLocalFileName(fileURL);
        } else {
            message.setState(6);
            message.setLocalFileName(fileURL);
        }
    }

    @Override
    public void onFailure(int errorCode) {
        message.setState(4);
    }

    @Override
    public void onProgress(int current) {
    }
}
