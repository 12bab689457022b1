/*
 * When the last list item becomes visible, switches the list to pull-from-end mode and asks the
 * red packet detail fragment to load more users.
 */
package com.obdario.live.Fragment;

import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;

class RedPacketRefreshListener implements PullToRefreshBase.OnLoadMoreListener {
	final LiveRedPacketDetailFragment fragment;

	RedPacketRefreshListener(LiveRedPacketDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLastItemVisible() {
		this.fragment.pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		this.fragment.requestRedPacketUsers();
	}
}
