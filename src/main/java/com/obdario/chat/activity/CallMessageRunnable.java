package com.obdario.chat.activity;

import com.obdario.chat.entity.ChatMessage;

/**
 * Shows a call record that was just stored: it is added to the list, which scrolls down.
 */
class CallMessageRunnable implements Runnable {
    final NewChatActivity activity;
    final ChatMessage message;

    CallMessageRunnable(NewChatActivity activity, ChatMessage message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        activity.messageAdapter.getMessages().add(message);
        activity.messageAdapter.notifyDataSetChanged();
        activity.scrollToBottom(true);
    }
}
