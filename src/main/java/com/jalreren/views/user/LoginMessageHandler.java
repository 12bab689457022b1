package com.jalreren.views.user;

import android.os.Handler;
import android.os.Message;

/**
 * 登录界面的消息: 0 准备完成 (尝试自动登录), 1 准备完成并先显示介绍页, 3 登录成功, 4 登录失败 (允许重试), 5 失败原因 (arg1 状态, obj 文字),
 * 10 注册完成 (obj {号码, 密码}: 填入登录表单并登录), 10080 进入主界面, 10079 登录结束但留在登录界面.
 */
public class LoginMessageHandler extends Handler {
	UserLogin login;
	String errorMessage = null;

	public LoginMessageHandler(UserLogin login) {
		this.login = login;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			login.AutoLogin_DoEvent(false, login.savedUserInfo);
			break;
		case 1:
			login.showIntroducePage();
			login.AutoLogin_DoEvent(true, login.savedUserInfo);
			break;
		case 3:
			login.GetProgreeDialogs().dismiss();
			break;
		case 4:
			login.GetProgreeDialogs().dismiss();
			login.failCount++;
			login.lastFailTime = System.currentTimeMillis();
			if (login.loginButton != null) login.loginButton.setEnabled(true);
			if (errorMessage != null) login.showErrorDialog(errorMessage);
			else login.showRetryDialog();
			errorMessage = null;
			break;
		case 5:
			errorMessage = msg.obj == null ? null : msg.obj.toString();
			break;
		case 10: {
			String[] data = (String[]) msg.obj;
			login.switchPage(3, 1);
			login.fillInputs(data[0], true, data[1], true, 9);
			login.loginButton.performClick();
			break;
		}
		case 10080:
			login.sendLoginBroadcast(true);
			break;
		default:
			break;
		}
	}
}
