/*
 * Receives the result of a voice-message download started by ChatMessageClickListener. Both
 * outcomes reset the adapter's playingPosition to -1 and clear the activity's countdownFinished
 * flag. A failure marks the message with state 6. A success marks it with state 5, stores the
 * local file path and hands the message and its row position to the adapter's listener.
 */
package com.obdario.chatroom.adapter;

import com.obdario.chat.entity.ChatMessage;
import com.obdario.chatroom.activity.ChatRoomChatActivity;
import com.obdario.common.util.transfer.TransferCallback;

class AudioDownloadListener extends TransferCallback
{
    final ChatMessageClickListener owner;
    final ChatMessage message;
    final int position;

    AudioDownloadListener(ChatMessageClickListener owner, ChatMessage msg, int position)
    {
        this.owner = owner;
        this.message = msg;
        this.position = position;
    }

    @Override
    public void onError(int state)
    {
        ChatRoomChatAdapter chatAdapter = this.owner.adapter;
        chatAdapter.playingPosition = -1;
        // The static activity instance may be null, so the flag is cleared only when it is set.
        if(ChatRoomChatActivity.instance != null)
        {
            ChatRoomChatActivity.instance.countdownFinished = false;
        }
        if(message != null)
        {
            message.setState(6);
            chatAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onProgress(int progress)
    {
    }

    @Override
    public void onSuccess(String filePath)
    {
        ChatRoomChatAdapter chatAdapter = this.owner.adapter;
        chatAdapter.playingPosition = -1;
        if(ChatRoomChatActivity.instance != null)
        {
            ChatRoomChatActivity.instance.countdownFinished = false;
        }
        if(message != null)
        {
            message.setState(5);
            // The path is stored before the listener runs, so the listener sees the downloaded
            // file.
            message.setLocalFileName(filePath);
            chatAdapter.notifyDataSetChanged();
            if (null != chatAdapter.listener)
            {
                chatAdapter.listener.onMessageAction(message, position, chatAdapter);
            }
        }
    }
}
