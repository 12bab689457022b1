package com.jalreren.views.chat;

import com.cysabex.dal.DB_Messages;
import com.cysabex.dal.DB_Messages.MessageInfo;

import java.util.TimerTask;

/** 限时消息计时 (每秒一次): 剩余时间减一, 到时从列表和数据库删除; 还有待计时的就再排一次 */
class SeamlessTimerTask extends TimerTask {
	final View_Chating view;

	SeamlessTimerTask(View_Chating view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.seamlessTimer = null;
		if (view.pendingTimerMessages == null) return;
		for (int i = view.pendingTimerMessages.size() - 1; i >= 0; i--) {
			MessageInfo info = view.pendingTimerMessages.get(i);
			info.m_seamless_time--;
			if (info.m_seamless_time <= 0) {
				view.pendingTimerMessages.remove(i);
				int index = view.getListIndex(info._ID);
				if (index >= 0 && view.messageInfoList != null) view.messageInfoList.remove(index);
				DB_Messages.DeleteOneMsg(info._ID, false, true);
			}
		}
		view.uiHandler.sendEmptyMessage(7);
		if (view.pendingTimerMessages.size() > 0) view.loadMoreMessages(true);
	}
}
