/*
 * Restarts the nearby list on pull-down. Both offsets go to 0, the current nearMode picks which
 * list to refetch, and the title list is reloaded as well. Pull-up does nothing here, since paging
 * goes through NearByLoadMoreListener.
 */
package com.obdario.nearby.view;

import android.widget.ListView;

import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;

class NearByPullRefreshListener implements PullToRefreshBase.OnPullListener<ListView> {
    final NearByUserActivity activity;

    NearByPullRefreshListener(NearByUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        this.activity.offset = 0;
        this.activity.nearOffset = 0;
        if (this.activity.nearMode.equals("0")) {
            this.activity.requestNearbyUsers();
        } else {
            this.activity.requestNearUsers();
        }
        this.activity.loadNearTitles();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
    }
}
