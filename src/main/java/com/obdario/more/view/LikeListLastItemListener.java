/*
 * Attached to the like list in initList1; more pages of that list come only from the pull-up
 * gesture that LikeListPullListener handles.
 */
package com.obdario.more.view;

import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;

/**
 * 最后一项可见时的回调（不做处理）
 */
class LikeListLastItemListener implements PullToRefreshBase.OnLastItemVisibleListener {
	LikeListLastItemListener(LikeListActivity activity)
	{
	}

	@Override
	public void onLastItemVisible() {
	}

}
