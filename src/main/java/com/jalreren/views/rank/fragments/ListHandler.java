package com.jalreren.views.rank.fragments;

import android.os.Handler;
import android.os.Message;

import com.cysabex.dal.DB_MyFriends;
import com.cysabex.util.List_HashMap;

/**
 * LoadUsersCallBack 的结果: 1 替换列表, 2 追加; 然后更新加载条; 第一页时下载场所图片.
 */
class ListHandler extends Handler {
	final OnlineListFragment fragment;
	/** 服务器还有更多用户 */
	boolean hasMore = false;

	ListHandler(OnlineListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		Object[] data = (Object[]) msg.obj;
		int[] values = (int[]) data[0];
		List_HashMap<String, DB_MyFriends.MyFriendInfo> users = (List_HashMap<String, DB_MyFriends.MyFriendInfo>) data[1];
		if (msg.what == 1) fragment.friendMap.clear();
		fragment.friendMap.addAll(users);
		if (values != null) fragment.m_ConditionInfo.m_pageIndex++;
		hasMore = fragment.controlShowLoadUser(values) == 2;
		fragment.isLoading = false;
		fragment.dismissToast();
		fragment.setBarVisible(fragment.topLoadBar, false);
		fragment.setBarVisible(fragment.footerLoadBar, hasMore);
		fragment.NotifyContactItem();
		if (msg.what == 1) fragment.loadSceneImage();
	}
}
