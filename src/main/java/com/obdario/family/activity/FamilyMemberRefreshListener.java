/*
 * Handles pulls on the family member list. A pull up loads the next page at the current offset,
 * while a pull down resets offset to 0 first. The requesting flag lets only one load run at a
 * time; a pull made during a load goes to refreshLater instead.
 */
package com.obdario.family.activity;

import android.widget.ExpandableListView;

import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;

class FamilyMemberRefreshListener implements PullToRefreshBase.OnRefreshListener2<ExpandableListView> {

	final FamilyMemberActivity activity;

	FamilyMemberRefreshListener(FamilyMemberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
		if (!activity.requesting) {
			activity.requesting = true;
	        activity.loadMembers();
		} else {
			activity.refreshLater();
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
		if (!activity.requesting) {
			activity.offset = 0;
			activity.requesting = true;
			activity.loadMembers();
		} else {
			activity.refreshLater();
		}
	}

}
