package com.jalreren.views.chat;

import android.widget.AbsListView;

/** 列表滚动状态 */
class ChatingScrollListener implements AbsListView.OnScrollListener {
	final View_Chating_UI view;

	ChatingScrollListener(View_Chating_UI view) {
		this.view = view;
	}

	@Override
	public void onScrollStateChanged(AbsListView list, int scrollState) {
		view.isScrolling = scrollState != SCROLL_STATE_IDLE;
	}

	@Override
	public void onScroll(AbsListView list, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
