/*
 * Records the outcome of a message file transfer. Failure sets the message's state to 4, and
 * success sets state 5 and stores the local file name. Both outcomes write the change to the
 * in-memory message and to the DAO, then refresh the list.
 */
package com.obdario.chat.activity;

import com.obdario.chat.entity.ChatMessage;
import com.obdario.common.util.transfer.TransferCallback;

class MessageTransferCallback extends TransferCallback {
    final NewChatActivity activity;

    final ChatMessage message;

    MessageTransferCallback(NewChatActivity newchatactivity, ChatMessage chatmessage) {
        this.activity = newchatactivity;
        this.message = chatmessage;
    }

    @Override
    public void onFailure(int i) {
        message.setState(4);
        activity.getMessageDao().updateState(message.getMsgID(), 4);
        activity.messageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccess(String s) {
        message.setState(5);
        message.setLocalFileName(s);
        // State and local file path are written together, so the database row matches the
        // in-memory message.
        activity.getMessageDao().updateStateAndLocalFile(message.getMsgID(), 5, s);
        activity.messageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onProgress(int i) {
    }
}
