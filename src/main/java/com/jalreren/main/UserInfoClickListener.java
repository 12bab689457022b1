package com.jalreren.main;

import android.view.View;

/** The user info block: opens the user's own profile. */
class UserInfoClickListener implements View.OnClickListener {
	final ActivitySetting activity;

	UserInfoClickListener(ActivitySetting activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openFriendProfile();
	}
}
