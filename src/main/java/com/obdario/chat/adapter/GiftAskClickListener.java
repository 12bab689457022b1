/*
 * Click handler for a gift-request chat message. It parses the gift, stored as JSON in the
 * message's user extension, and opens the gift detail screen with that gift, the current user as
 * receiver and the message's file length as the gift total.
 */
package com.obdario.chat.adapter;

import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.obdario.chat.activity.GiftDetailActivity;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.Gift;

class GiftAskClickListener implements View.OnClickListener {
    final ChatListAdapter adapter;
    final ChatMessage message;

    GiftAskClickListener(ChatListAdapter chatListAdapter, ChatMessage chatMessage) {
        this.adapter = chatListAdapter;
        this.message = chatMessage;
    }

    @Override
    public void onClick(View arg0) {
        Gift gift = new Gson().fromJson(this.message.getUserExt().getGift(), Gift.class);
        Intent intent = new Intent(this.adapter.context, GiftDetailActivity.class);
        intent.putExtra("gift", gift);
        intent.putExtra("type", 2);
        intent.putExtra("fromAskForGiftMessage", true);
        intent.putExtra("receiver_id", this.adapter.currentUser.getUserid());
        // The long file length is cast to int, so values above Integer.MAX_VALUE wrap around.
        intent.putExtra("gift_total", (int) this.message.getFileLength());
        this.adapter.context.startActivity(intent);
    }
}
