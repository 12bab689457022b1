package com.milenex.manager;

/** 点对点 UDP 映射保活 (ConnectToNat.startKeepAliveThread): 每 5 秒一个 keep-alive, 直到 StopKeepAlive */
class KeepAliveThread extends Thread {
	final ConnectToNat nat;

	KeepAliveThread(ConnectToNat nat, String name) {
		super(name);
		this.nat = nat;
	}

	@Override
	public void run() {
		while (!nat.keepAliveStopped && nat.sendSocket != null && ConnectToNat.P2PConnectionModel > 0) {
			nat.KeepAlive();
			try {
				Thread.sleep(5000);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
