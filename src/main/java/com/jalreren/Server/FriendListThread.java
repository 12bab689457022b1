package com.jalreren.Server;

import com.cysabex.contacts.server.FriendServerHelper;
import com.cysabex.dal.DB_MyFriends;

import java.util.HashMap;

/**
 * 好友列表: server 时先从服务器下载 (存入数据库), 再载入内存; 结束后解除锁.
 */
public class FriendListThread extends Thread {
	IICallService service;
	boolean loadFromLocal;
	boolean server;

	public FriendListThread(IICallService service, String threadName, boolean loadFromLocal, boolean server, boolean gload) {
		super(threadName);
		this.service = service;
		this.loadFromLocal = loadFromLocal;
		this.server = server;
	}

	@Override
	public void run() {
		try {
			if (server && !loadFromLocal) {
				FriendServerHelper.downFriendList(new HashMap<String, DB_MyFriends.MyFriendInfo>(), true);
			}
			service.loadFriendList(null);
		} finally {
			synchronized (service.loadFriendLock) {
				service.loadFriendLock = false;
			}
		}
	}
}
