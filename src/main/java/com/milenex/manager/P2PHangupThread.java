package com.milenex.manager;

import com.cysabex.util.StringUtil;

/** 点对点通话挂断 (CallManager.P2PHangup) */
class P2PHangupThread extends Thread {
	final CallManager manager;

	P2PHangupThread(CallManager manager) {
		super("p2p_hangup");
		this.manager = manager;
	}

	@Override
	public void run() {
		try {
			String user = ConnectToNat.getInstance().P2PToUserName;
			if (!StringUtil.StringEmpty(user)) IMClientManager.getInstance().NATResulStop(user);
		} catch (Exception e) {
			// the peer's keep-alive times out on its own
		}
		VoipSignal.finishCall(manager, 9, true);
	}
}
