package com.jalreren.main;

import com.cysabex.dal.DB_MyUsers;
import com.cysabex.dal.DB_OpenServices;
import com.cysabex.dal.DB_OpenServices$ServicesInfo;
import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;
import com.cysabex.init.LoginUserSession;

/**
 * Loads the login user's row (logic thread) and tells the handler (message 1) to show it; the
 * name and id are cached so later refreshes skip the database.
 */
class UserInfoLoadListener implements CallBackListener {
	final ActivitySetting activity;

	UserInfoLoadListener(ActivitySetting activity) {
		this.activity = activity;
	}

	@Override
	public void EventActivated(EventArges eventParameters) {
		try {
			activity.userInfo = DB_MyUsers.GetFillUser(LoginUserSession.UserName);
			if (activity.userInfo != null && activity.userInfo.m_openServer == null) {
				activity.userInfo.m_openServer = DB_OpenServices.getOpenServicesInfo(LoginUserSession.UserName);
				// no services stored yet: none open
				if (activity.userInfo.m_openServer == null) activity.userInfo.m_openServer = new DB_OpenServices$ServicesInfo();
			}
		} catch (Exception e) {
			activity.userInfo = null;
		}
		activity.cachedUserName = LoginUserSession.UserName;
		activity.cachedUserId = String.valueOf(LoginUserSession.UserId);
		activity.handler.sendEmptyMessage(1);
	}
}
