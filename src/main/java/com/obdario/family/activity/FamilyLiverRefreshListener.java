/*
 * Calls FamilyLiverListActivity.loadMembers each time the pull-to-refresh list reports that its
 * last item has become visible.
 */
package com.obdario.family.activity;

import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;

class FamilyLiverRefreshListener implements PullToRefreshBase.OnLastItemVisibleListener {
	final FamilyLiverListActivity activity;

	FamilyLiverRefreshListener(FamilyLiverListActivity familyLiverListActivity) {
		this.activity = familyLiverListActivity;
	}

	@Override
	public void onLastItemVisible() {
		this.activity.loadMembers();
	}
}
