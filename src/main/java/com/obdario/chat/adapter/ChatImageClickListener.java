/*
 * On a click on a chat image, starts ChatImagePagerActivity from the adapter's activity with two
 * extras: the adapter's chatUserId under "friendId" and the clicked message's id under "msgID".
 */
package com.obdario.chat.adapter;

import android.content.Intent;
import android.view.View;

import com.obdario.chat.activity.ChatImagePagerActivity;
import com.obdario.chat.entity.ChatMessage;

class ChatImageClickListener implements View.OnClickListener {
    final ChatMessageAdapter owner;
    final ChatMessage message;

    ChatImageClickListener(ChatMessageAdapter chatMessageAdapter, ChatMessage chatMessage) {
        this.owner = chatMessageAdapter;
        this.message = chatMessage;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.owner.activity, ChatImagePagerActivity.class);
        intent.putExtra("friendId", this.owner.chatUserId);
        intent.putExtra("msgID", this.message.getMsgID());
        this.owner.activity.startActivity(intent);
    }
}
