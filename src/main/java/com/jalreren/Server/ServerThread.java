package com.jalreren.Server;

/**
 * 登录成功后: 重发失败的消息, 刷新好友列表.
 */
public class ServerThread extends Thread {
	IICallService service;

	public ServerThread(IICallService service, String threadName) {
		super(threadName);
		this.service = service;
	}

	@Override
	public void run() {
		service.sendErrorReplies();
		service.startLoadFriendThread(false, true, false);
	}
}
