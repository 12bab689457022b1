/*
 * Pull-to-refresh handler for FamilyLiverListActivity's list. Pulling up sets the list to end mode
 * and loads members. Pulling down first resets the activity's offset to 0, sets start mode and
 * then loads members.
 */
package com.obdario.family.activity;

import android.widget.ListView;

import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;

class FamilyLiverPullListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final FamilyLiverListActivity activity;

	FamilyLiverPullListener(FamilyLiverListActivity familyLiverListActivity) {
		this.activity = familyLiverListActivity;
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
		if (this.activity.listView != null) {
			this.activity.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		}
		this.activity.loadMembers();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
		this.activity.offset = 0;
		if (this.activity.listView != null) {
			this.activity.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		}
		this.activity.loadMembers();
	}
}
