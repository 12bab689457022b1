/*
 * Rebinds only the on-screen rows whose adapter positions are listed, passing each row's existing
 * child view back to adapter.getView; it does nothing when the list view is gone.
 */
package com.obdario.loveranking;

import android.view.View;
import android.widget.ListView;

import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;

class VisibleItemsRefresher implements Runnable {
	final RankingListFragment fragment;
	final int[] positions;

	VisibleItemsRefresher(RankingListFragment fragment, int[] positions) {
		this.fragment = fragment;
		this.positions = positions;
	}

	@Override
	public void run() {
		PullToRefreshBase<ListView> pullToRefreshListView = fragment.getListView();
		if (null == pullToRefreshListView) {
			return;
		}
		ListView listView = pullToRefreshListView.getRefreshableView();
		int firstPos = listView.getFirstVisiblePosition();
		int lastPos = listView.getLastVisiblePosition();

		for (int i = firstPos; i <= lastPos; ++i) {
			for (int j = 0; j < positions.length; ++j) {
				int pos = positions[j];
				// Negative entries are skipped.
				if (!(pos >= 0))
				{
					continue;
				}
				// Adapter positions are shifted by the header count to match list positions.
				// Example: with one header and first visible position 3, adapter position 4 is
				// list position 5 and child index 2.
				int pos2 = listView.getHeaderViewsCount() + pos;
				if (!(pos2 >= 0) || pos2 != i) {
					continue;
				}
				View v = listView.getChildAt(i - firstPos);
				if (null != fragment.adapter)
				{
					fragment.adapter.getView(i - listView.getHeaderViewsCount(), v, listView);
				}
			}
		}
	}
}
