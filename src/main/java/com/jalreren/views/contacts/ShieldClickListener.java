package com.jalreren.views.contacts;

import android.view.View;

/**
 * 头像: 屏蔽或解除屏蔽 (屏蔽前确认).
 */
class ShieldClickListener implements View.OnClickListener {
	final View_LookFriend view;

	ShieldClickListener(View_LookFriend view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.roundFriendBack();
	}
}
