/*
 * Runnable that repositions the chat screen's orbit buttons against the newest message and marks a
 * message as the current one with its gift animation playing. It writes the static fields
 * NewChatActivity.currentCallId and isGiftAnimPlaying, then redraws the message list.
 */
package com.obdario.chat.activity;

import com.obdario.chat.entity.ChatMessage;
import com.obdario.common.util.DeviceUtils;

import java.util.List;

class ScrollToBottomTask implements Runnable {
    final NewChatActivity activity;

    final ChatMessage message;

    ScrollToBottomTask(NewChatActivity newchatactivity, ChatMessage chatmessage) {
        this.activity = newchatactivity;
        this.message = chatmessage;
    }

    @Override
    public void run() {
        List<ChatMessage> messageList = this.activity.messageAdapter.getMessages();
        // Expects the adapter to hold at least one message, and uses the last one.
        ChatMessage msg = messageList.get(messageList.size() - 1);
        // When the last message shows a date header, the vertical value passed on is scrollOffset
        // plus half of 15 dp converted to pixels.
        if (msg.isShowDate()) {
            this.activity.layoutOrbitButtons(Float.valueOf(NewChatActivity.chatState / 2.0F), Float.valueOf(NewChatActivity.scrollOffset + DeviceUtils.dpToPx(this.activity, 15.0F) / 2));
        } else {
            this.activity.layoutOrbitButtons(Float.valueOf(NewChatActivity.chatState / 2.0F), Float.valueOf(NewChatActivity.scrollOffset));
        }
        // The id stored here comes from the message given to the constructor, not the last message
        // in the list.
        NewChatActivity.currentCallId = message.getMsgID();
        NewChatActivity.isGiftAnimPlaying = true;
        activity.messageAdapter.notifyDataSetChanged();
    }
}
