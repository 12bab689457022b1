package com.obdario.chat.activity;

import com.obdario.chat.adapter.ChatListAdapter;
import com.obdario.chat.entity.ChatMessage;

/**
 * The chat list asks to play the voice message at a position: it becomes the playing row and
 * NewChatActivity plays it.
 */
class MessageActionHandler implements ChatListAdapter.MessageActionListener {
    final NewChatActivity activity;

    MessageActionHandler(NewChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessageAction(ChatMessage msg, int position, ChatListAdapter adapter) {
        adapter.playingIndex = position;
        activity.playVoiceMessage(msg);
    }
}
