/*
 * Runnable that ends the grid view's refresh animation and sets its pull mode to BOTH and then to
 * PULL_FROM_START, which is the mode left in effect.
 */
package com.obdario.nearby.view;

import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;

class NearbyRefreshListModeTask implements Runnable {
    final NearbyFragment owner;

    NearbyRefreshListModeTask(NearbyFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void run() {
        this.owner.getGridView().onRefreshComplete();
        this.owner.getGridView().setMode(PullToRefreshBase.Mode.BOTH);
        this.owner.getGridView().setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }
}
