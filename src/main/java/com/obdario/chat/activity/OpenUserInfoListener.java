/*
 * Opens the profile detail screen for the chat partner. The static NewChatActivity.chatUserId2 is
 * read when the click happens, not when the listener is created.
 */
package com.obdario.chat.activity;

import android.content.Intent;
import android.view.View;

import com.obdario.nearby.view.UserInfoDetailActivity;

class OpenUserInfoListener implements View.OnClickListener {
    final NewChatActivity activity;

    OpenUserInfoListener(NewChatActivity newchatactivity) {
        this.activity = newchatactivity;
    }

    public void onClick(View view) {
        Intent intent = new Intent(activity, UserInfoDetailActivity.class);
        intent.putExtra("userid", NewChatActivity.chatUserId2);
        activity.startActivity(intent);
    }
}
