/*
 * On click, opens QinmiduPopDetailActivity with the chat user's friendly URL as the url extra,
 * started from the application instance.
 */
package com.obdario.chat.activity;

import android.content.Intent;
import android.view.View;

import com.obdario.common.activity.QinmiduPopDetailActivity;
import com.obdario.control.init.ApplicationBase;

class OpenPopDetailClickListener implements View.OnClickListener {
	final NewChatActivity activity;

	OpenPopDetailClickListener(NewChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent(ApplicationBase.instance,
				QinmiduPopDetailActivity.class);
		// FLAG_ACTIVITY_NEW_TASK is required because the start goes through the application
		// context rather than an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("url", activity.chatUser.getFriendly_url());
		ApplicationBase.instance.startActivity(intent);
	}
}
