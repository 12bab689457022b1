package com.obdario.chat.adapter;

import android.view.View;

import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.Gift;

/**
 * The share button of a received gift: NewChatActivity asks the server for the share text of
 * this gift and its sender, then opens the share screen.
 */
class GiftShareClickListener implements View.OnClickListener {
    final ChatListAdapter adapter;
    final Gift gift;
    final ChatMessage message;

    GiftShareClickListener(ChatListAdapter adapter, Gift gift, ChatMessage message) {
        this.adapter = adapter;
        this.gift = gift;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        if (adapter.context instanceof NewChatActivity) {
            ((NewChatActivity) adapter.context).submitTask(gift.getId(), message.getFromUserid());
        }
    }
}
