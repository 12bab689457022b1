package com.obdario.chat.activity.recent;

import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;

/**
 * Calls onRefreshComplete() on the pull-to-refresh list when run. The list is held strongly until then.
 */
class RefreshRunnable implements Runnable {
    final PullToRefreshListView listView;

    RefreshRunnable(FriendListFragment fragment, PullToRefreshListView pullToRefreshListView) {
        this.listView = pullToRefreshListView;
    }

    @Override
    public void run() {
        this.listView.onRefreshComplete();
    }
}
