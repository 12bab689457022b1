/*
 * Pull-to-refresh listener that calls loadUsers only when the fragment is not already loading,
 * setting the shared loading flag first so that repeated pulls during a load are ignored.
 */
package com.obdario.nearby.view;

import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;

class NearbyLoadMoreListener implements PullToRefreshBase.OnRefreshListener {
    final NearbyFragment owner;

    NearbyLoadMoreListener(NearbyFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onRefresh() {
        if (!this.owner.loading) {
            this.owner.loading = true;
            this.owner.loadUsers();
        }
    }
}
