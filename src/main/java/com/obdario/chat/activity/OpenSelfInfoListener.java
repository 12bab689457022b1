/*
 * Opens the profile detail screen for the logged-in user, whose id comes from ApplicationBase and
 * is passed as the userid extra.
 */
package com.obdario.chat.activity;

import android.content.Intent;
import android.view.View;

import com.obdario.control.init.ApplicationBase;
import com.obdario.nearby.view.UserInfoDetailActivity;

class OpenSelfInfoListener implements View.OnClickListener {
    final NewChatActivity activity;

    OpenSelfInfoListener(NewChatActivity newchatactivity) {
        this.activity = newchatactivity;
    }

    public void onClick(View view) {
        Intent intent = new Intent(activity, UserInfoDetailActivity.class);
        intent.putExtra("userid", ApplicationBase.getUserInfo().getUserid());
        activity.startActivity(intent);
    }
}
