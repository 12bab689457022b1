package com.jalreren.views.user;

import com.cysabex.dal.DB_Base;
import com.cysabex.dal.DB_MyUsers;
import com.cysabex.dal.DB_MyUsers$MyUsersInfo;
import com.cysabex.init.AppData;
import com.cysabex.init.LoginUserSession;
import com.cysabex.util.MyThread;

/**
 * 登录成功后保存用户 (表 myuser) 并结束登录. Tag1 为 true 时换了用户: 关闭旧用户的私有库.
 */
public class SaveUserThread extends MyThread {
	UserLogin login;

	public SaveUserThread(UserLogin login) {
		this.login = login;
	}

	@Override
	public void run() {
		if (Boolean.TRUE.equals(Tag1)) DB_Base.closeDbHelper();
		DB_MyUsers$MyUsersInfo user = login.savedUserInfo != null ? login.savedUserInfo : new DB_MyUsers$MyUsersInfo();
		user.loginUserName = LoginUserSession.UserName;
		user.userPassword = LoginUserSession.Password;
		user.userID = LoginUserSession.UserId;
		user.lastLoginTime = null;
		if (login.userDb == null) login.userDb = new DB_MyUsers();
		login.userDb.InsertUser(user);
		LoginUserSession.SetLoginInfo(user);
		if (AppData.getBooleanData("login_remember", false)) AppData.setStringData("login_pass", user.userPassword);
		else AppData.setStringData("login_pass", "");
		login.startLoginResult(true);
	}
}
