package com.jalreren.views.user;

/**
 * 结束登录 (UserLogin.finishLogin 会等待服务检测, 所以在后台线程); 成功时稍等后进入主界面.
 */
public class LoginResultThread extends Thread {
	static final long SUCCESS_SPACE_TIME = 500;
	UserLogin login;
	boolean success;

	public LoginResultThread(UserLogin login, boolean success) {
		this.login = login;
		this.success = success;
	}

	@Override
	public void run() {
		login.finishLogin(success, success ? SUCCESS_SPACE_TIME : 0);
	}
}
