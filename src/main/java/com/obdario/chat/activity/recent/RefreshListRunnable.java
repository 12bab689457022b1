/*
 * Ends the pull-to-refresh animation on the host's list, then leaves its mode at pull-from-start,
 * so only top pulls can trigger a refresh.
 */
package com.obdario.chat.activity.recent;

import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;

class RefreshListRunnable implements Runnable {
	final RecentMessageFragment host;

	RefreshListRunnable(RecentMessageFragment SourceContent) {
		host = SourceContent;
	}

	@Override
	public void run() {
		host.getListView().onRefreshComplete();
		host.getListView().setMode(PullToRefreshBase.Mode.BOTH);
		host.getListView().setMode(PullToRefreshBase.Mode.PULL_FROM_START);
	}
}
