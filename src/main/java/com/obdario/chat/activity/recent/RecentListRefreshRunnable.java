/*
 * Ends a pull-to-refresh on the recent-chat list and sets the mode to BOTH, then PULL_FROM_START,
 * which is the mode left in force.
 */
package com.obdario.chat.activity.recent;

import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;

class RecentListRefreshRunnable implements Runnable {
    final RecentChatFragment fragment;

    RecentListRefreshRunnable(RecentChatFragment recentChatFragment) {
        this.fragment = recentChatFragment;
    }

    @Override
    public void run() {
        this.fragment.getListView().onRefreshComplete();
        this.fragment.getListView().setMode(PullToRefreshBase.Mode.BOTH);
        this.fragment.getListView().setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }
}
