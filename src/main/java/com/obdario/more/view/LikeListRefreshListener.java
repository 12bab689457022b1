/*
 * Reloads the like list through the owning activity's requestList(2) on either pull. A pull down
 * first sets the activity's nearbyOffset to 0, while a pull up leaves the offset as it is.
 */
package com.obdario.more.view;

import android.widget.ListView;

import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;

class LikeListRefreshListener implements PullToRefreshBase.OnPullRefreshListener<ListView> {
    final LikeListActivity activity;

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshbase) {
        activity.requestList(2);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshbase) {
        activity.nearbyOffset = 0;
        activity.requestList(2);
    }

    LikeListRefreshListener(LikeListActivity activity) {
        this.activity = activity;
    }
}
