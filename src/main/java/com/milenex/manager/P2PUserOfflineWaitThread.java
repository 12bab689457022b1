package com.milenex.manager;

/**
 * 对方不在线时等待它上线 (ConnectToNat.P2PUserOffineWait): 最多 exp 秒; P2PCanStopWait 被置位
 * (对方已上线/通话已取消) 时提前结束, 否则超时后按 "对方不在线" (7) 切换线路.
 */
class P2PUserOfflineWaitThread extends Thread {
	final ConnectToNat nat;
	final int seconds;

	P2PUserOfflineWaitThread(ConnectToNat nat, int seconds) {
		super("p2p_offline_wait");
		this.nat = nat;
		this.seconds = seconds;
	}

	@Override
	public void run() {
		try {
			for (int i = 0; i < seconds * 2; i++) {
				if (nat.P2PCanStopWait || CallAutoSwitch.getCallCancelState()) return;
				Thread.sleep(500);
			}
			if (!nat.P2PCanStopWait && (CallManager.g_callType == 1 || CallManager.g_callType == 2)) {
				CallAutoSwitch.getInstance().CheckAutoSwitchCall(7);
			}
		} catch (InterruptedException e) {
			// stopped
		} finally {
			nat.P2PCallIsWait = false;
		}
	}
}
