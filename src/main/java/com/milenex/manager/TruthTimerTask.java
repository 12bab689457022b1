package com.milenex.manager;

import java.util.TimerTask;

import com.milenex.manager.CallingTypeEnum.CallingHandlerType;

/**
 * 真心大咖等待倒计时 (每秒): 界面显示剩余秒数; 等待结束 (取消, 状态不再是等待) 时停止;
 * 倒计时到 0 时停止等待并以 "无人应答" (8) 结束.
 */
class TruthTimerTask extends TimerTask {
	final CallAutoSwitch owner;

	TruthTimerTask(CallAutoSwitch owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (owner.callCancelled || (owner.m_callFormStatus != 1 && owner.m_callFormStatus != 3)) {
			cancel();
			return;
		}
		owner.m_truthResponsTimer--;
		if (owner.m_truthResponsTimer > 0) {
			owner.sendUiMessage(CallingHandlerType.UPLOAD_UI_TRUTH_SERVER_TIMER_TIP, String.valueOf(owner.m_truthResponsTimer));
			return;
		}
		cancel();
		owner.ResetTruthRequest(true, false, true);
		owner.sentUpdateUIMesage(8);
	}
}
