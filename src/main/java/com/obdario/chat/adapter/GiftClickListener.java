/*
 * Tap handler for a gift in a chat row. It passes the gift's ID and the message sender's ID to the
 * chat screen's submitTask, and does nothing when no chat screen instance exists.
 */
package com.obdario.chat.adapter;

import android.view.View;

import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.Gift;

class GiftClickListener implements View.OnClickListener {
    final ChatMessage message;
    final Gift gift;
    GiftClickListener(ChatListAdapter adapter, Gift gift, ChatMessage message) { this.gift = gift; this.message = message; }
    public void onClick(View v) {
        NewChatActivity activity = NewChatActivity.instance;
        if (activity != null) activity.submitTask(gift.getId(), message.getFromUserid());
    }
}
