package com.jalreren.views.chat;

import com.cysabex.dal.DB_Messages;

import java.util.ArrayList;
import java.util.TimerTask;

/**
 * 阅后即焚的计时: 每秒把每条消息已过的秒数 (m_seamless_time_temp) 加一, 到 m_seamless_time 时删除该消息;
 * 列表还有消息时再排下一秒.
 */
class SealTimerTask extends TimerTask {
	final View_Chat_Timer owner;

	SealTimerTask(View_Chat_Timer owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		ArrayList<DB_Messages.MessageInfo> list = View_Chat_Timer.m_sealTimerMessageList;
		if (list == null) return;
		ArrayList<DB_Messages.MessageInfo> expired = new ArrayList<DB_Messages.MessageInfo>();
		synchronized (list) {
			for (DB_Messages.MessageInfo info : list) {
				info.m_seamless_time_temp++;
				if (info.m_seamless_time_temp >= info.m_seamless_time) expired.add(info);
			}
			list.removeAll(expired);
		}
		for (DB_Messages.MessageInfo info : expired) {
			owner.deleteTimedMessage(info);
		}
		owner.timer = null;
		if (owner.getListSize() > 0) owner.startTimer();
	}
}
