package com.jalreren.views.rank.fragments;

import android.view.MotionEvent;
import android.view.View;

/**
 * 点击 "没有数据" 文字时重新加载第一页.
 */
public class NoDataTouchListener implements View.OnTouchListener {
	RankingListFragment fragment;

	public NoDataTouchListener(RankingListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			fragment.setBarVisible(fragment.refreshBar, true);
			fragment.loadUsers(true);
		}
		return true;
	}
}
