package com.jalreren.Server;

import com.cysabex.init.LoginUserSession;
import com.cysabex.net.GetServerIp;
import com.cysabex.net.UserLoginUtil;
import com.milenex.manager.IMClientManager;

/**
 * 后台登录: 取 IM 服务器列表, 连接当前服务器并发登录包; 结果由 UserLoginUtil 交给 CallBackListener2.
 */
public class LoginThread extends Thread {
	IICallService service;

	public LoginThread(IICallService service, String threadName) {
		super(threadName);
		this.service = service;
	}

	@Override
	public void run() {
		GetServerIp.haveGetImServerList(LoginUserSession.UserName);
		if (GetServerIp.g_imServerList.isEmpty()) {
			UserLoginUtil.getInstance().UpdateLoginStatus(3);
			return;
		}
		IMClientManager manager = IMClientManager.getInstance();
		if (manager.SERVER_SelectIndex < 0 && GetServerIp.g_imServerList.size() > 0) {
			manager.UpdateServerInfo(GetServerIp.g_imServerList.get(0), 0);
		}
		manager.IMClientStart();
		UserLoginUtil.getInstance().Login(LoginUserSession.UserName, LoginUserSession.Password);
	}
}
