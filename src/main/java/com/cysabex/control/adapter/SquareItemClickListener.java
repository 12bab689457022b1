package com.cysabex.control.adapter;

import android.view.View;

import com.jalreren.views.ViewEventTag;
import com.jalreren.views.ViewInstance;
import com.jalreren.views.ViewIntent;

/**
 * 广场一条动态的头像或昵称被点: 打开发布者的资料页.
 */
class SquareItemClickListener implements View.OnClickListener {
	final SquareListAdapter adapter;
	final SquareListAdapter.SquareInfo squareInfo;

	SquareItemClickListener(SquareListAdapter adapter, SquareListAdapter.SquareInfo squareInfo) {
		this.adapter = adapter;
		this.squareInfo = squareInfo;
	}

	@Override
	public void onClick(View view) {
		ViewInstance.StartActivity(ViewEventTag.View_LookFriend, adapter.squareView.getBaseActivity(),
				ViewIntent.View_LookFriend(squareInfo.userid));
	}
}
