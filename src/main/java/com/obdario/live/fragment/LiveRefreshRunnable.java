/*
 * Ends a pull-to-refresh on the owning LiveListFragment. It sets the last-updated label to the
 * current time, completes the refresh, then enables pulling in both directions. Hot and follow use
 * the list view and new uses the grid view. The steps are skipped when that view is absent.
 */
package com.obdario.live.fragment;

import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;

class LiveRefreshRunnable implements Runnable {
    final LiveListFragment owner;

    LiveRefreshRunnable(LiveListFragment fragment) {
        this.owner = fragment;
    }

    /**
     * refreshResult is 2 while this refresh runs and returns to 0 at the end. Tab names other than
     * hot, follow and new only change refreshResult.
     */
    public void run() {
        // refreshResult is static, so every PullToRefreshListView sees this value, even while the
        // grid branch runs.
        PullToRefreshListView.refreshResult = 2;
        if ("hot".equals(this.owner.tabName) || "follow".equals(this.owner.tabName)) {
            String label = this.owner.formatTime(System.currentTimeMillis());
            if (this.owner.getListView() != null) {
                this.owner.getListView().getLoadingLayoutProxy().setLastUpdatedLabel(label);
                this.owner.getListView().onRefreshComplete();
                // Mode is set after onRefreshComplete, so both pull-down and pull-up are available
                // for the next gesture.
                this.owner.getListView().setMode(PullToRefreshBase.Mode.BOTH);
            }
        } else if ("new".equals(this.owner.tabName)) {
            String label = this.owner.formatTime(System.currentTimeMillis());
            if (this.owner.getGridView() != null) {
                this.owner.getGridView().getLoadingLayoutProxy().setLastUpdatedLabel(label);
                this.owner.getGridView().onRefreshComplete();
                this.owner.getGridView().setMode(PullToRefreshBase.Mode.BOTH);
            }
        }
        PullToRefreshListView.refreshResult = 0;
    }
}
