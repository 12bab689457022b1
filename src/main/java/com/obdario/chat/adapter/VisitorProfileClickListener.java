/*
 * On click, opens the user detail screen for the adapter's chatUserId, passed as the "userid"
 * extra, with a plain startActivity call that expects no result.
 */
package com.obdario.chat.adapter;

import android.content.Intent;
import android.view.View;

import com.obdario.nearby.view.UserInfoDetailActivity;

class VisitorProfileClickListener implements View.OnClickListener {
    final ChatMessageAdapter owner;

    VisitorProfileClickListener(ChatMessageAdapter chatMessageAdapter) {
        this.owner = chatMessageAdapter;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.activity, UserInfoDetailActivity.class);
        intent.putExtra("userid", owner.chatUserId);
        owner.activity.startActivity(intent);
    }
}
