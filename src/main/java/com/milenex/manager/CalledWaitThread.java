package com.milenex.manager;

/**
 * 被叫方走中转 (模式 2, ConnectToNat.startCalledWait): 回应 Ready, 标记连接成功,
 * 开始保活并打开来电界面.
 */
class CalledWaitThread extends Thread {
	final ConnectToNat nat;

	CalledWaitThread(ConnectToNat nat) {
		super("p2p_called_wait");
		this.nat = nat;
	}

	@Override
	public void run() {
		try {
			nat.SendReady();
			ConnectToNat.P2PConnectionModel = 2;
			CallManager.g_CallState = 3;
			nat.startKeepAliveThread();
			nat.openListenActivity();
		} finally {
			nat.CalledWait = false;
		}
	}
}
