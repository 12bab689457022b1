package com.jalreren.main;

import com.cysabex.event.FastCallBack;

/** 搜索条 (ControlSearchT9Tip: callback(3, 文字)): 清空时回到完整列表 */
class SearchTipCallBack implements FastCallBack {
	final ActivityContact activity;

	SearchTipCallBack(ActivityContact activity) {
		this.activity = activity;
	}

	@Override
	public void callback(int id, Object agent) {
		if (id == 3 && (agent == null || agent.toString().length() == 0)) {
			activity.searchTip.hideNoResultView();
			activity.NotifyContactItem(activity.m_currentShowIndex == 1 ? 0 : 1);
		}
	}
}
