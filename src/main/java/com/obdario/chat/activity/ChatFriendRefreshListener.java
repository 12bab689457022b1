/*
 * Pages the friend list: a pull from the end loads the next page, while a pull from the start
 * first resets pageOffset to 0.
 */
package com.obdario.chat.activity;

import android.widget.ListView;

import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;

class ChatFriendRefreshListener implements PullToRefreshBase.OnPullDownUpListener<ListView> {
	final  ChatFriendListActivity activity;

	ChatFriendRefreshListener(ChatFriendListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> base) {
		this.activity.pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		this.activity.loadNextPage();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> base) {
		// With the offset reset, the same loadNextPage call reloads from the first page.
		this.activity.pageOffset = 0;
		this.activity.pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		this.activity.loadNextPage();
	}
}
