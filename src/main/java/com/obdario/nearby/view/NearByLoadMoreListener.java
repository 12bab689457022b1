/*
 * Loads the next page when the last list row becomes visible. The activity's loading flag lets
 * repeated callbacks start only one request, and this listener never clears that flag itself.
 */
package com.obdario.nearby.view;

import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;

class NearByLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {
    final NearByUserActivity activity;

    NearByLoadMoreListener(NearByUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLastItemVisible() {
        if (!this.activity.loading) {
            this.activity.loading = true;
            // PULL_FROM_END puts the spinner at the bottom. NearByRefreshModeRunnable sets
            // PULL_FROM_START again.
            this.activity.listRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            this.activity.listRefreshView.setRefreshing(true);
            if (this.activity.nearMode.equals("0")) {
                this.activity.requestNearbyUsers();
            } else {
                this.activity.requestNearUsers();
            }
        }
    }
}
