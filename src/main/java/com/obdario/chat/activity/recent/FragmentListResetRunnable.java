/*
 * Finishes a pull-to-refresh on the message fragment's list, then sets its mode to BOTH and back
 * to PULL_FROM_START.
 */
package com.obdario.chat.activity.recent;

import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;

class FragmentListResetRunnable implements Runnable {
    final RecentMessageFragment fragment;

    FragmentListResetRunnable(RecentMessageFragment recentMessageFragment) {
        this.fragment = recentMessageFragment;
    }

    @Override
    public void run() {
        this.fragment.getListView().onRefreshComplete();
        this.fragment.getListView().setMode(PullToRefreshBase.Mode.BOTH);
        // The last mode set is the one left in force, so the list ends up refreshable from the top
        // only.
        this.fragment.getListView().setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }
}
