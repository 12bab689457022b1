package com.milenex.manager;

import java.util.TimerTask;

import android.os.Handler;

import com.milenex.manager.CallingTypeEnum.CallingHandlerType;

/**
 * 通话计时 (每秒): 计时加一秒, 并通知界面 (callBackHandler 收到 UPLOAD_CALL_TIMER_TIP, 重画通话时间);
 * 每 10 秒向 VoIP 服务器发 Ping (直拨) 或保持 NAT (点对点); 每 3 秒把网络延迟送到界面.
 * 60 秒没有收到 Pong (RecvTcp 把 VOIPTimerOutSend 清零) 时挂断.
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
			Handler handler = manager.callBackHandler;
			if (handler != null) handler.sendEmptyMessage(CallingHandlerType.UPLOAD_CALL_TIMER_TIP.getCode());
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
