/*
 * Does the same as NearbyResetListModeTask: it stops the refresh and leaves the list view in
 * PULL_FROM_START mode after setting BOTH.
 */
package com.obdario.nearby.view;

import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;

class NearbyResetListModeTask2 implements Runnable {
    final NearbyFragment owner;

    NearbyResetListModeTask2(NearbyFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void run() {
        this.owner.stopRefresh();
        this.owner.getListView().setMode(PullToRefreshBase.Mode.BOTH);
        this.owner.getListView().setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }
}
