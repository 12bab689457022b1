package com.jalreren.views.rank.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cysabex.contacts.server.SearchUserCondition;

/**
 * 筛选页的结果 ("com.jalreren.view.SearchSceneUserList", event_tag 3): index 1 为性别 ("sex"), 其他为
 * 城市 ("city", 1 为同城). 保存条件, 刷新筛选文字, 从第一页重新加载.
 */
class FilterReceiver extends BroadcastReceiver {
	final OnlineListFragment fragment;

	FilterReceiver(OnlineListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getIntExtra("event_tag", 0) != 3) return;
		int index = intent.getIntExtra("index", 0);
		if (index == 1) {
			fragment.m_ConditionInfo.m_sex = intent.getIntExtra("sex", fragment.m_ConditionInfo.m_sex);
			SearchUserCondition.setSceneSearch(1, fragment.m_ConditionInfo.m_sex);
		} else {
			fragment.m_ConditionInfo.m_SetType = intent.getIntExtra("city", fragment.m_ConditionInfo.m_SetType);
			fragment.m_ConditionInfo.m_Address = fragment.m_ConditionInfo.m_SetType == 1 ? fragment.getCurrentCity() : null;
			SearchUserCondition.setSceneSearch(0, fragment.m_ConditionInfo.m_SetType);
		}
		fragment.updateFilterText();
		fragment.m_ConditionInfo.m_pageIndex = 0;
		fragment.loadUsers(true);
	}
}
