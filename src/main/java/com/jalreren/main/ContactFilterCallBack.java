package com.jalreren.main;

import android.view.View;

import com.cysabex.event.FastCallBack;

/** 搜索筛选结束 (BaseFilter: callback(0, 结果数)): 没有结果时显示提示 */
class ContactFilterCallBack implements FastCallBack {
	final ActivityContact activity;

	ContactFilterCallBack(ActivityContact activity) {
		this.activity = activity;
	}

	@Override
	public void callback(int id, Object agent) {
		int count = agent instanceof Integer ? (Integer) agent : 0;
		if (count > 0) activity.searchTip.hideNoResultView();
		else activity.searchTip.showNoResultView();
		activity.updatePhoneFooter();
	}
}
