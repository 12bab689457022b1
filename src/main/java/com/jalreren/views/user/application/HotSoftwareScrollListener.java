package com.jalreren.views.user.application;

import android.widget.AbsListView;

/**
 * 滚动到底部并停下时加载下一页 (还有更多时).
 */
class HotSoftwareScrollListener implements AbsListView.OnScrollListener {
	final View_Make_Hot_Software view;

	HotSoftwareScrollListener(View_Make_Hot_Software view) {
		this.view = view;
	}

	@Override
	public void onScrollStateChanged(AbsListView listView, int scrollState) {
		if (scrollState != SCROLL_STATE_IDLE) return;
		if (listView.getLastVisiblePosition() >= listView.getCount() - 1 && ((HotSoftwareHandler) view.uiHandler).hasMore) {
			if (view.loadPage(false)) view.setBarVisible(view.footerBar, true);
		}
	}

	@Override
	public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
