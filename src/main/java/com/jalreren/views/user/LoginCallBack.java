package com.jalreren.views.user;

import com.cysabex.event.FastCallBack;

/**
 * 登录结果 (UserLoginUtil 状态): 1 成功 (保存用户后结束登录); 2/3/4 失败, 原因交给 LoginHandler (消息 5).
 */
public class LoginCallBack implements FastCallBack {
	UserLogin login;

	public LoginCallBack(UserLogin login) {
		this.login = login;
	}

	@Override
	public void callback(int status, Object message) {
		if (status == 1) {
			login.runOnUiThread(new LoginSuccessRunnable(login));
		} else if (status > 1) {
			login.LoginHandler.obtainMessage(5, status, 0, message).sendToTarget();
			login.startLoginResult(false);
		}
	}

	static class LoginSuccessRunnable implements Runnable {
		UserLogin login;

		LoginSuccessRunnable(UserLogin login) {
			this.login = login;
		}

		@Override
		public void run() {
			login.onLoginSuccess();
		}
	}
}
