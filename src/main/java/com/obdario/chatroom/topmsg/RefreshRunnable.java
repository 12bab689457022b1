package com.obdario.chatroom.topmsg;

import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;

/**
 * Posted 200 ms later when a list load is still running. It requests no data; it only calls
 * onRefreshComplete() and restores pull-from-start mode.
 */
class RefreshRunnable implements Runnable {
    final FamilyMemberListFragment fragment;

    RefreshRunnable(FamilyMemberListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.listView.onRefreshComplete();
        fragment.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }
}
