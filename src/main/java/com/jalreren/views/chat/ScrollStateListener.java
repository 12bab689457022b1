package com.jalreren.views.chat;

import android.widget.AbsListView;

/** 滚动到最后一行时加载更多 */
class ScrollStateListener implements AbsListView.OnScrollListener {
	final View_CommFriendMessage view;

	ScrollStateListener(View_CommFriendMessage view) {
		this.view = view;
	}

	@Override
	public void onScrollStateChanged(AbsListView list, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && list.getLastVisiblePosition() >= list.getCount() - 1) view.loadMore();
	}

	@Override
	public void onScroll(AbsListView list, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
