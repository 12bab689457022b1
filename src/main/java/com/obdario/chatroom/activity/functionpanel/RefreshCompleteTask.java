/*
 * Ends the pull-to-refresh state of the list view it holds. OrderListFragment posts it one second
 * after each result with flag 101.
 */
package com.obdario.chatroom.activity.functionpanel;

import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;

class RefreshCompleteTask implements Runnable {
    final PullToRefreshListView listView;

    RefreshCompleteTask(OrderListFragment fragment, PullToRefreshListView listViewParam) {
        listView = listViewParam;
    }

    @Override
    public void run() {
        listView.onRefreshComplete();
    }
}
