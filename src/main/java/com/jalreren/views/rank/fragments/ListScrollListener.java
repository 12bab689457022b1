package com.jalreren.views.rank.fragments;

import android.widget.AbsListView;

/**
 * 滚动到列表底部并停下时加载下一页 (还有更多用户时).
 */
class ListScrollListener implements AbsListView.OnScrollListener {
	final OnlineListFragment fragment;

	ListScrollListener(OnlineListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState != SCROLL_STATE_IDLE) return;
		if (view.getLastVisiblePosition() >= view.getCount() - 1 && ((ListHandler) fragment.messageHandler).hasMore) {
			fragment.setBarVisible(fragment.footerLoadBar, true);
			fragment.loadUsers(false);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
