package com.jalreren.views.rank.fragments;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.cysabex.dal.DB_MyFriends;
import com.cysabex.util.List_HashMap;

/**
 * RankingLoadCallback 的结果: 1 替换列表, 2 追加; 然后更新提示、底部加载条和无数据文字.
 */
public class RankingHandler extends Handler {
	RankingListFragment fragment;
	/** 服务器还有更多用户 */
	boolean hasMore = false;

	public RankingHandler(RankingListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		Object[] data = (Object[]) msg.obj;
		int[] values = (int[]) data[0];
		List_HashMap<String, DB_MyFriends.MyFriendInfo> users = (List_HashMap<String, DB_MyFriends.MyFriendInfo>) data[1];
		if (msg.what == 1) fragment.userList.clear();
		fragment.userList.addAll(users);
		if (values != null) fragment.m_ConditionInfo.m_pageIndex++;
		hasMore = fragment.controlShowLoadUser(values) == 2;
		fragment.isLoading = false;
		fragment.hideLoadingToast();
		fragment.setBarVisible(fragment.refreshBar, false);
		fragment.setBarVisible(fragment.footerBar, hasMore);
		if (fragment.noDataText != null) {
			fragment.noDataText.setVisibility(fragment.userList.size() == 0 ? View.VISIBLE : View.GONE);
		}
		fragment.NotifyContactItem();
		if (msg.what == 1) fragment.downloadSceneImage();
	}
}
