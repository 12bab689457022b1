package com.jalreren.views.game;

import android.widget.AbsListView;

/**
 * 滚动到底部并停下时加载下一页 (还有更多时).
 */
class SoftScrollListener implements AbsListView.OnScrollListener {
	final View_GameSoftList view;

	SoftScrollListener(View_GameSoftList view) {
		this.view = view;
	}

	@Override
	public void onScrollStateChanged(AbsListView listView, int scrollState) {
		if (scrollState != SCROLL_STATE_IDLE) return;
		if (listView.getLastVisiblePosition() >= listView.getCount() - 1 && ((SoftListHandler) view.handler).hasMore) {
			if (View_GameSoftList.callRequestSoftList(view, false)) {
				view.setLoadBarVisible(view.loadProcessBar, true);
			}
		}
	}

	@Override
	public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
