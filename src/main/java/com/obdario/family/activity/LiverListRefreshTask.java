/*
 * Runnable that finishes a pull-to-refresh on the liver list, labels it with the current time and
 * re-enables pulling at both ends.
 */
package com.obdario.family.activity;

import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;

class LiverListRefreshTask implements Runnable {

	final FamilyLiverListActivity activity;

	LiverListRefreshTask(FamilyLiverListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// refreshResult is a static field shared by every PullToRefreshListView.
		PullToRefreshListView.refreshResult = 2;
		String label = FamilyLiverListActivity.formatTimeFor(activity, System.currentTimeMillis());
		activity.listView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		activity.listView.onRefreshComplete();//表示完成当前操作
		activity.listView.setMode(PullToRefreshBase.Mode.BOTH);
	}
}
