/*
 * Runnable that ends the pull-to-refresh indicator on the given list; the fragment posts it one
 * second after each order request result.
 */
package com.obdario.live.Fragment;

import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;

class RefreshCompleteTask implements Runnable {
    final PullToRefreshListView listView;

    RefreshCompleteTask(UserOrderListFragment userOrderListFragment, PullToRefreshListView pullToRefreshListView) {
        this.listView = pullToRefreshListView;
    }

    @Override
    public void run() {
        this.listView.onRefreshComplete();
    }
}
