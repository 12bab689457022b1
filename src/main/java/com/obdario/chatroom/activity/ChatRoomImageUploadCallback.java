/*
 * Upload callback for chat-room images: whether the upload succeeds or fails, it sets the message
 * to state 4, appends it to the chat list, redraws the list and calls loadMoreIfNeeded.
 */
package com.obdario.chatroom.activity;

import com.obdario.chat.entity.ChatMessage;

class ChatRoomImageUploadCallback extends com.obdario.common.util.transfer.TransferCallback {
    final ChatMessage message;
    final ChatRoomChatActivity activity;
    ChatRoomImageUploadCallback(ChatRoomChatActivity activity, ChatMessage chatMessage) {
        super();
        this.activity = activity;
        message = chatMessage;
    }

    @Override
    public void onSuccess(String fileURL) {
        message.setState(4);
        message.setLocalFileName(fileURL);
        activity.chatAdapter.getMessages().add(message);
        activity.chatAdapter.notifyDataSetChanged();
        activity.loadMoreIfNeeded();
    }

    @Override
    public void onFailure(int errorCode) {
        // Failure leaves the local file name unchanged; success also stores the returned URL.
        message.setState(4);
        activity.chatAdapter.getMessages().add(message);
        activity.chatAdapter.notifyDataSetChanged();
        activity.loadMoreIfNeeded();
    }

    @Override
    public void onProgress(int current) {
    }
}
