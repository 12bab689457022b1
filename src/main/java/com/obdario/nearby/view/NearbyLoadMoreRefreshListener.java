/*
 * Pull-to-refresh listener that, when no load is running, marks the fragment as loading, switches
 * the list to pull-from-end mode, shows its refreshing indicator and then calls loadUsers. A pull
 * during a running load does nothing.
 */
package com.obdario.nearby.view;

import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;

class NearbyLoadMoreRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final NearbyFragment owner;

    NearbyLoadMoreRefreshListener(NearbyFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onRefresh() {
        if (!this.owner.loading) {
            this.owner.loading = true;
            this.owner.getListView().setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            this.owner.getListView().setRefreshing(true);
            this.owner.loadUsers();
        }
    }
}
