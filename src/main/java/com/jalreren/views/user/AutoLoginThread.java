package com.jalreren.views.user;

import com.cysabex.dal.DB_MyUsers;
import com.cysabex.dal.DB_MyUsers$MyUsersInfo;
import com.cysabex.init.LoginUserSession;
import com.cysabex.util.StringUtil;

/**
 * 读出上次登录的用户 (恢复登录凭证), 然后在界面线程尝试自动登录.
 */
public class AutoLoginThread extends Thread {
	UserLogin login;

	public AutoLoginThread(UserLogin login) {
		this.login = login;
	}

	@Override
	public void run() {
		if (login.userDb == null) login.userDb = new DB_MyUsers();
		final DB_MyUsers$MyUsersInfo user = login.userDb.GetOneUser(null, false);
		if (user != null && StringUtil.StringEmpty(LoginUserSession.UserName)) {
			LoginUserSession.SetLoginInfo(user);
		}
		login.runOnUiThread(new AutoLoginRunnable(login, user));
	}

	static class AutoLoginRunnable implements Runnable {
		UserLogin login;
		DB_MyUsers$MyUsersInfo user;

		AutoLoginRunnable(UserLogin login, DB_MyUsers$MyUsersInfo user) {
			this.login = login;
			this.user = user;
		}

		@Override
		public void run() {
			login.AutoLogin_DoEvent(false, user);
		}
	}
}
