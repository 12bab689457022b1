/*
 * Pull-to-refresh listener that drives FindActivity's paging. Pulling up advances page by 20 and
 * loads, but does nothing while a load is in progress. Pulling down resets page to 0 and reloads,
 * which makes onResult replace the list.
 */
package com.obdario.find.activity;

import android.widget.ListView;

import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;

class RefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final FindActivity activity;

	RefreshListener(FindActivity activity) {
		this.activity = activity;
	}

	// 加载下一页
	@Override
	public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
		if (activity.loading) {
			return;
		}
		activity.loading = true;
		activity.pullRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
		activity.pullRefreshList.setRefreshing(true);
		// For example, page 0 becomes 20 after the first pull-up and 40 after the second.
		activity.page = activity.page + 20;
		activity.loadChatRooms();
	}

	// 重新加载第一页
	@Override
	public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
		// Unlike pull-up, this neither checks nor sets loading before requesting.
		activity.page = 0;
		activity.loadChatRooms();
	}
}
