/*
 * On click, opens the user detail screen for the user id from ApplicationBase.getUserInfo(). It
 * uses startActivityForResult with request code 10007, so the result returns to the adapter's
 * activity.
 */
package com.obdario.chat.adapter;

import android.content.Intent;
import android.view.View;

import com.obdario.control.init.ApplicationBase;
import com.obdario.nearby.view.UserInfoDetailActivity;

class UserDetailClickListener implements View.OnClickListener {
    final ChatMessageAdapter owner;

    UserDetailClickListener(ChatMessageAdapter chatMessageAdapter) {
        owner = chatMessageAdapter;
    }

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
        intent.putExtra("userid", ApplicationBase.getUserInfo().getUserid());
        intent.setClass(owner.activity, UserInfoDetailActivity.class);
		owner.activity.startActivityForResult(intent, 10007);
	}
}
