/*
 * Transfer callback for one ChatMessage that records each outcome on the message object and in
 * chatDao, then redraws the list: error sets state 4, success sets state 5 and the local file
 * name, and progress is ignored.
 */
package com.obdario.chat.activity;

import com.obdario.chat.entity.ChatMessage;
import com.obdario.common.util.transfer.TransferCallback;

class MessageUploadCallback extends TransferCallback
{
    final ChatActivity activity;
    final ChatMessage message;

    MessageUploadCallback(ChatActivity chatactivity, ChatMessage chatmessage)
    {
        super();
        activity = chatactivity;
        message = chatmessage;
    }

    /**
     * requestCode is not used; the database row is found by the message's MsgID.
     */
    @Override
    public void onError(int requestCode)
    {
        // update message state
        message.setState(4);
        activity.chatDao.updateState(message.getMsgID(), 4);
        // refresh ui
        activity.messageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onProgress(int progress)
    {
    }

    /**
     * State and local file name are written to the database in one updateStateAndLocalFile call,
     * matching the two setters on the object.
     */
    @Override
    public void onSuccess(String localFileName)
    {
        // update message state
        message.setState(5);
        message.setLocalFileName(localFileName);
        activity.chatDao.updateStateAndLocalFile(message.getMsgID(), 5, localFileName);
        // refresh ui
        activity.messageAdapter.notifyDataSetChanged();
    }
}
