package com.jalreren.main;

import android.view.View;

import com.cysabex.init.LoginUserSession;

/** 帮助提示: 点一次记下该提示已看过 */
class HelpClickListener implements View.OnClickListener {
	final ActivityDial activity;

	HelpClickListener(ActivityDial activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String key = activity.helpSettingView.getVisibility() == View.VISIBLE ? "dial_help_setting" : "dial_help_longclick";
		activity.prefs.edit().putBoolean(LoginUserSession.getLastUserName() + key, false).commit();
		activity.updateHelpVisibility();
	}
}
