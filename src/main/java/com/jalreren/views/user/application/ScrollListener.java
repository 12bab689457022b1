package com.jalreren.views.user.application;

import android.widget.AbsListView;

/**
 * 滚动停下时重画列表, 让重用的行显示各自最新的进度.
 */
class ScrollListener implements AbsListView.OnScrollListener {
	final View_Make_Software_Down_Manager view;

	ScrollListener(View_Make_Software_Down_Manager view) {
		this.view = view;
	}

	@Override
	public void onScrollStateChanged(AbsListView listView, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && view.adapter != null) view.adapter.notifyDataSetChanged();
	}

	@Override
	public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
