package com.milenex.manager;

import com.cysabex.util.StringUtil;

/**
 * 自动挂断点对点通话 (对方挂断、超时、网络切换...; CallManager.AutoP2PHangup):
 * 通知对方, caseValue 为界面结果码 (CallAutoSwitch.sentUpdateUIMesage);
 * isCallManagerReset 为 true 时释放全部通话资源, 否则只释放点对点连接.
 */
class AutoP2PHangupThread extends Thread {
	final CallManager manager;
	final boolean resetManager;
	final String remoteNo;
	final int caseValue;

	AutoP2PHangupThread(CallManager manager, boolean resetManager, String remoteNo, int caseValue) {
		super("p2p_auto_hangup");
		this.manager = manager;
		this.resetManager = resetManager;
		this.remoteNo = remoteNo;
		this.caseValue = caseValue;
	}

	@Override
	public void run() {
		try {
			if (!StringUtil.StringEmpty(remoteNo)) IMClientManager.getInstance().NATResulStop(remoteNo);
		} catch (Exception e) {
			// nothing more to tell the peer
		}
		VoipSignal.finishCall(manager, caseValue, resetManager);
	}
}
