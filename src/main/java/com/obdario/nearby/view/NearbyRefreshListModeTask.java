package com.obdario.nearby.view;

import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;

class NearbyRefreshListModeTask implements Runnable {
    final NearbyFragment owner;

    NearbyRefreshListModeTask(NearbyFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void run() {
        this.owner.getRefreshListView().onRefreshComplete();
        this.owner.getRefreshListView().setMode(PullToRefreshBase.Mode.BOTH);
        this.owner.getRefreshListView().setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }
}
