/*
 * Ends a pull-to-refresh on FamilyAtMeActivity's list: it sets the shared refresh result, stamps
 * the last-updated label with the current time as formatted by the activity, completes the refresh
 * and disables further pulling.
 */
package com.obdario.family.activity;

import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;

class FamilyAtMeRefreshTask implements Runnable {
	final FamilyAtMeActivity activity;

	FamilyAtMeRefreshTask(FamilyAtMeActivity familyAtMeActivity) {
		this.activity = familyAtMeActivity;
	}

	@Override
	public void run() {
		// refreshResult is static on PullToRefreshListView, so this value is shared by every
		// instance.
		PullToRefreshListView.refreshResult = 2;
		String label = this.activity.formatTime(System.currentTimeMillis());
		this.activity.listView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		this.activity.listView.onRefreshComplete();
		this.activity.listView.setMode(PullToRefreshBase.Mode.DISABLED);
	}
}
