package com.jalreren.main;

import android.os.Handler;
import android.os.Message;

import com.cysabex.init.LoginUserSession;
import com.cysabex.tool.AppNewSetting.AppNewTipType;
import com.cysabex.util.StringUtil;

/** UI side of the settings tab: 1 show the user info, 2 red dots, 3 update done -> share. */
class SettingHandler extends Handler {
	final ActivitySetting activity;

	SettingHandler(ActivitySetting activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isFinishing()) return;
		switch (msg.what) {
		case 1:
			if (activity.userInfo != null) {
				String name = StringUtil.StringEmpty(activity.userInfo.UserName) ? activity.userInfo.loginUserName : activity.userInfo.UserName;
				if (activity.nameText != null) activity.nameText.setText(name == null ? LoginUserSession.UserName : name);
				activity.updateAugerIcons(activity.userInfo.m_openServer);
				activity.loadHeader(true, true);
			} else {
				if (activity.nameText != null) activity.nameText.setText(LoginUserSession.UserName);
				activity.loadHeader(true, false);
			}
			activity.loadUserLevel(activity.userLevel);
			break;
		case 2:
			activity.updateRedDots(AppNewTipType.NONE, true);
			break;
		case 3:
			try {
				activity.GetProgreeDialogs().dismiss();
			} catch (Exception e) {
				// already closed
			}
			activity.showShare();
			break;
		default:
			break;
		}
	}
}
