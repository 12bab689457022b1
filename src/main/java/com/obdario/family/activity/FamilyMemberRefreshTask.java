/*
 * Runnable that ends a pull-to-refresh on the family member list. It stamps the label with the
 * current time and leaves only pull-from-start enabled.
 */
package com.obdario.family.activity;

import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;

class FamilyMemberRefreshTask implements Runnable {

	final FamilyMemberActivity activity;

	FamilyMemberRefreshTask(FamilyMemberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// refreshResult is a static field, so this value applies to every PullToRefreshListView.
		PullToRefreshListView.refreshResult = 2;
		String label = activity.fmtTime(System.currentTimeMillis());
		activity.pullRefreshList.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		activity.pullRefreshList.onRefreshComplete();//表示完成当前操作
		activity.pullRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
	}
}
