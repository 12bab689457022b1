/*
 * Ends the list's refresh spinner and sets the pull mode back to PULL_FROM_START, undoing the
 * PULL_FROM_END that NearByLoadMoreListener sets for a load-more.
 */
package com.obdario.nearby.view;

import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;

class NearByRefreshModeRunnable implements Runnable {
    final NearByUserActivity activity;

    NearByRefreshModeRunnable(NearByUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.listRefreshView.onRefreshComplete();
        this.activity.listRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }
}
