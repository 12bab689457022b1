package com.milenex.manager;

import java.util.TimerTask;

/**
 * 通话计时 (每秒): 计时加一秒; 每 10 秒向 VoIP 服务器发 Ping (直拨) 或保持 NAT (点对点);
 * 每 3 秒把网络延迟送到界面. 60 秒没有收到 Pong (RecvTcp 把 VOIPTimerOutSend 清零) 时挂断.
 */
class PingTimerTask extends TimerTask {
	final CallManager manager;

	PingTimerTask(CallManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		try {
			manager.GetTimerTip(false);
			manager.pingTickCounter++;
			if (manager.pingTickCounter % 10 == 0) {
				if (CallManager.g_callType == 0) {
					manager.sendPingMessage();
					CallManager.VOIPTimerOutSend++;
					if (CallManager.VOIPTimerOutSend > 6) {
						manager.MarkErrorToHangup();
						return;
					}
				} else {
					manager.keepAliveNat();
				}
			}
			if (manager.pingTickCounter % 3 == 0) CallAutoSwitch.updateNetDelayStateToUi();
		} catch (Exception e) {
			// the next tick tries again
		}
	}
}
