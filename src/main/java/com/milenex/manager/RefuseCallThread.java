package com.milenex.manager;

import com.cysabex.util.StringUtil;

/** 拒接来电 (CallManager.SendCallRefused) */
class RefuseCallThread extends Thread {
	final CallManager manager;

	RefuseCallThread(CallManager manager) {
		super("call_refuse");
		this.manager = manager;
	}

	@Override
	public void run() {
		try {
			String user = ConnectToNat.getInstance().P2PToUserName;
			if (!StringUtil.StringEmpty(user)) IMClientManager.getInstance().NATResultRefused(user, 0);
		} catch (Exception e) {
			// the caller times out on its own
		}
		VoipSignal.finishCall(manager, 0, true);
	}
}
