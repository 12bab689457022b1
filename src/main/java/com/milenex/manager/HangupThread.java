package com.milenex.manager;

import com.cysabex.util.StringUtil;

/** 挂断 (CallManager.Hangup): 通知服务器 / 对方, 结束通话记录和界面, 释放资源 */
class HangupThread extends Thread {
	final CallManager manager;

	HangupThread(CallManager manager, String name) {
		super(name == null || name.length() == 0 ? "call_hangup" : name);
		this.manager = manager;
	}

	@Override
	public void run() {
		try {
			if (CallManager.g_callType == 0) {
				VoipSignal.send(manager, "Hangup");
			} else {
				String user = ConnectToNat.getInstance().P2PToUserName;
				if (!StringUtil.StringEmpty(user)) IMClientManager.getInstance().NATResulStop(user);
			}
			VoipSignal.finishCall(manager, 9, true);
		} catch (Exception e) {
			CallAutoSwitch.resetCallStateInfo();
		} finally {
			synchronized (manager.m_zheBoHangupRuning) {
				manager.m_zheBoHangupRuning = 0;
			}
		}
	}
}
