package com.milenex.manager;

import com.cysabex.util.MyRingAudio;

/**
 * 主叫方走中转 (模式 2, ConnectToNat.startRelayConnect): 通知对方用中转, 标记连接成功,
 * 开始保活并播放回铃音.
 */
class RelayCallThread extends Thread {
	final ConnectToNat nat;

	RelayCallThread(ConnectToNat nat) {
		super("p2p_relay");
		this.nat = nat;
	}

	@Override
	public void run() {
		for (int i = 0; i < 3; i++) {
			nat.SendNotify(2);
			try {
				Thread.sleep(150);
			} catch (InterruptedException e) {
				return;
			}
		}
		ConnectToNat.P2PConnectionModel = 2;
		CallManager.g_CallState = 3;
		nat.startKeepAliveThread();
		MyRingAudio.getCallMusicPlayer().playCallBackRing();
	}
}
