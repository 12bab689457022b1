package com.jalreren.views.user;

/**
 * 启动登录界面的后台准备: UserLogin.initApp (读服务器配置, 恢复上次登录的用户); 结果由 LoginHandler
 * 消息 0 / 1 (先显示介绍页) 交给 AutoLogin_DoEvent, 在界面线程尝试自动登录.
 */
public class AutoLoginThread extends Thread {
	UserLogin login;

	public AutoLoginThread(UserLogin login) {
		this.login = login;
	}

	@Override
	public void run() {
		login.initApp();
	}
}
