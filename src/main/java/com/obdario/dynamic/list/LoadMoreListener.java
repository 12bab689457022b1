/*
 * When the last row becomes visible, switches the fragment's list to pull-from-end mode and shows
 * it as refreshing, so the next page can load.
 */
package com.obdario.dynamic.list;

import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;

class LoadMoreListener implements PullToRefreshBase.OnLoadMoreListener {
	final DynamicListFragment fragment;
	LoadMoreListener(DynamicListFragment _f) {
		fragment = _f;
	}
	
	@Override
	public void onLastItemVisible() {
		// The cached listView is filled from getListView on first use; if the view is gone,
		// nothing happens.
		if (fragment.listView == null) {
			fragment.listView = fragment.getListView();
		}
		
		if (fragment.listView != null) {
			fragment.scrollMode = PullToRefreshBase.Mode.PULL_FROM_END;
			fragment.listView.setMode(fragment.scrollMode);
			fragment.listView.setRefreshing(true);
		}
	}
	
}
