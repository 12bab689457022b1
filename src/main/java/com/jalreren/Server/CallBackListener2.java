package com.jalreren.Server;

import com.cysabex.event.FastCallBack;
import com.cysabex.net.UserLoginUtil;

/**
 * 后台登录的结果 (UserLoginUtil 状态): 成功后启动登录后的工作; 有结果后解除登录锁.
 */
public class CallBackListener2 implements FastCallBack {
	IICallService service;

	public CallBackListener2(IICallService service) {
		this.service = service;
	}

	@Override
	public void callback(int status, Object message) {
		if (status <= 0) return;
		if (status == 1) service.startServerThread();
		synchronized (service.loginLock) {
			service.loginLock = false;
		}
		UserLoginUtil.Destroy();
	}
}
