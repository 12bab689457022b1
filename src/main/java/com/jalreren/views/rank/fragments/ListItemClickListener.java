package com.jalreren.views.rank.fragments;

import android.view.View;
import android.widget.AdapterView;

import com.cysabex.dal.DB_MyFriends;
import com.jalreren.views.ViewEventTag;
import com.jalreren.views.ViewInstance;
import com.jalreren.views.ViewIntent;

/**
 * 点击列表中的用户: 查看资料 (列表头部的入口和广告不算).
 */
class ListItemClickListener implements AdapterView.OnItemClickListener {
	final OnlineListFragment fragment;

	ListItemClickListener(OnlineListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (!(item instanceof DB_MyFriends.MyFriendInfo)) return;
		fragment.lastPosition = position;
		DB_MyFriends.MyFriendInfo info = (DB_MyFriends.MyFriendInfo) item;
		ViewInstance.StartActivity(ViewEventTag.View_LookFriend, fragment.getActivity(),
				ViewIntent.View_LookFriend(info.loginUsername, info.AiliaoId, fragment.rankingType.getSceneid()));
	}
}
