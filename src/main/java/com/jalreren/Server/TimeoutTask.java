package com.jalreren.Server;

import com.cysabex.init.LoginUserSession;
import com.cysabex.net.UserLoginUtil;
import com.milenex.manager.IMClientManager;

/**
 * 服务启动后的检查: 有登录凭证而 IM 没有登录时, 在后台登录.
 */
public class TimeoutTask implements Runnable {
	IICallService service;

	public TimeoutTask(IICallService service) {
		this.service = service;
	}

	@Override
	public void run() {
		if (LoginUserSession.CheckUserLogin() && !IMClientManager.LoginSuccess && !UserLoginUtil.IsOnLoginIng) {
			service.startLogin(false, false);
		}
	}
}
