package com.jalreren.main;

import android.widget.AbsListView;

/** 列表滚动时收起拨号盘 */
class DialScrollListener implements AbsListView.OnScrollListener {
	final ActivityDial activity;

	DialScrollListener(ActivityDial activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_TOUCH_SCROLL) activity.setDialPanelVisible(false);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
