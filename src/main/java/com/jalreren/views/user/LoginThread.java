package com.jalreren.views.user;

import com.cysabex.init.LoginUserSession;
import com.cysabex.net.GetServerIp;
import com.cysabex.net.UserLoginUtil;
import com.milenex.manager.IMClientManager;

/**
 * 登录: 取 IM 服务器列表, 连接并发送输入的帐号和密码; 结果由 UserLoginUtil 交给 LoginCallBack.
 */
public class LoginThread extends Thread {
	UserLogin login;

	public LoginThread(UserLogin login) {
		this.login = login;
	}

	@Override
	public void run() {
		String userName = login.currentUserName;
		String password = login.currentPassword;
		GetServerIp.haveGetImServerList(userName);
		if (GetServerIp.g_imServerList.isEmpty()) {
			UserLoginUtil.getInstance().UpdateLoginStatus(3);
			return;
		}
		IMClientManager manager = IMClientManager.getInstance();
		if (manager.SERVER_SelectIndex < 0 && GetServerIp.g_imServerList.size() > 0) {
			manager.UpdateServerInfo(GetServerIp.g_imServerList.get(0), 0);
		}
		manager.IMClientStart();
		UserLoginUtil.getInstance().Login(userName, password);
	}
}
