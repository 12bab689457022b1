package com.cysabex.net;

import com.cysabex.event.FastCallBack;
import com.cysabex.init.LoginUserSession;
import com.milenex.manager.IMClientManager;

/**
 * 一次 IM 登录的状态. CreateInstance 带回调开始, Login 发登录包, IM 接收线程用 UpdateLoginStatus 报告结果:
 * 1 成功, 2 失败 (带原因), 3 没有可用的服务器, 4 帐号或密码错误. 回调参数 (状态, 原因).
 */
public class UserLoginUtil {
	/** 正在登录; 也用作登录的同步锁 */
	public static Boolean IsOnLoginIng = false;
	/** 用户已主动退出登录 */
	public static boolean g_userLoginOut = false;

	static UserLoginUtil instance = null;

	public String LoginUserName = null;
	public String LoginUserPass = null;
	public int LoginStatus = 0;
	public String LoginErrorMessage = null;
	FastCallBack callBack = null;
	boolean retry = false;

	public static synchronized UserLoginUtil CreateInstance(boolean retry, FastCallBack callBack) {
		instance = new UserLoginUtil();
		instance.retry = retry;
		instance.callBack = callBack;
		instance.LoginUserName = LoginUserSession.UserName;
		instance.LoginUserPass = LoginUserSession.Password;
		return instance;
	}

	public static synchronized UserLoginUtil getInstance() {
		if (instance == null) CreateInstance(false, null);
		return instance;
	}

	public static synchronized void Destroy() {
		instance = null;
		IsOnLoginIng = false;
	}

	/** 向当前 IM 服务器发送登录包 */
	public boolean Login(String userName, String password) {
		LoginUserName = userName;
		LoginUserPass = password;
		LoginStatus = 0;
		return IMClientManager.getInstance().UserLoginIn(userName, password);
	}

	/** 服务器要求换服务器时重发登录包; 不允许重试时返回 false */
	public boolean retryLogin() {
		if (!retry || LoginUserName == null) return false;
		return IMClientManager.getInstance().UserLoginIn(LoginUserName, LoginUserPass);
	}

	public void UpdateLoginStatus(int status) {
		UpdateLoginStatus(status, null);
	}

	public void UpdateLoginStatus(int status, String errorMessage) {
		LoginStatus = status;
		LoginErrorMessage = errorMessage;
		if (callBack != null) callBack.callback(status, errorMessage);
	}
}
