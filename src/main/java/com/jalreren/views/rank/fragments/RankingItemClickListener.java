package com.jalreren.views.rank.fragments;

import android.view.View;
import android.widget.AdapterView;

import com.cysabex.dal.DB_MyFriends;
import com.jalreren.views.ViewEventTag;
import com.jalreren.views.ViewInstance;
import com.jalreren.views.ViewIntent;

/**
 * 点击排行中的用户: 查看资料.
 */
public class RankingItemClickListener implements AdapterView.OnItemClickListener {
	RankingListFragment fragment;

	public RankingItemClickListener(RankingListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position < 0 || position >= fragment.userList.size()) return;
		fragment.selectedIndex = position;
		DB_MyFriends.MyFriendInfo info = fragment.userList.getIndex(position);
		ViewInstance.StartActivity(ViewEventTag.View_LookFriend, fragment.getActivity(),
				ViewIntent.View_LookFriend(info.loginUsername, info.AiliaoId, fragment.rankingType.getSceneid()));
	}
}
