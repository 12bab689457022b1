package com.jalreren.Server;

import com.cysabex.contacts.server.FriendServerHelper;
import com.cysabex.dal.DB_MyFriends;
import com.jalreren.views.user.UserLogin;

import java.util.HashMap;

/**
 * 好友列表: server 时先从服务器下载 (存入数据库), 再载入内存; gload (登录成功) 时随后在后台通知服务器登录就绪
 * (UserLogin.NofinceServerLogin, 其应答存下上传通讯录权限等); 结束后解除锁.
 */
public class FriendListThread extends Thread {
	IICallService service;
	boolean loadFromLocal;
	boolean server;
	boolean gload;

	public FriendListThread(IICallService service, String threadName, boolean loadFromLocal, boolean server, boolean gload) {
		super(threadName);
		this.service = service;
		this.loadFromLocal = loadFromLocal;
		this.server = server;
		this.gload = gload;
	}

	@Override
	public void run() {
		try {
			if (server && !loadFromLocal) {
				FriendServerHelper.downFriendList(new HashMap<String, DB_MyFriends.MyFriendInfo>(), true);
			}
			service.loadFriendList(null);
			if (gload) {
				UserLogin.NofinceServerLogin(false);
			}
		} finally {
			synchronized (service.loadFriendLock) {
				service.loadFriendLock = false;
			}
		}
	}
}
