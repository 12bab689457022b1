package com.jalreren.views.friend;

import android.widget.AbsListView;

/**
 * 滚到网格底部时请求下一页.
 */
class DakaScrollListener implements AbsListView.OnScrollListener {
	final View_SnsScene_DakaList view;

	DakaScrollListener(View_SnsScene_DakaList view) {
		this.view = view;
	}

	@Override
	public void onScrollStateChanged(AbsListView absListView, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && absListView.getLastVisiblePosition() >= absListView.getCount() - 1) {
			view.requestData();
		}
	}

	@Override
	public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
