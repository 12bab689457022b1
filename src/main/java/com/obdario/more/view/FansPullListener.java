/*
 * Connects pull-to-refresh gestures on the fans list to the activity's follow list request.
 */
package com.obdario.more.view;

import android.widget.ListView;

import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;

class FansPullListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final FansListActivity activity;

    FansPullListener(FansListActivity fansListActivity) {
        this.activity = fansListActivity;
    }

    public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        // Pull up requests with the activity's current offset; pull down below first resets offset
        // to 0 so the request starts from the beginning.
        this.activity.requestFollowList();
    }

    public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        this.activity.offset = 0;
        this.activity.requestFollowList();
    }
}
