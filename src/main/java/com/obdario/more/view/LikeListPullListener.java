/*
 * Drives paging of the like list. Pull-up requests the page at the current likeOffset. Pull-down
 * first resets likeOffset to 0 so that onResult replaces likeUsers instead of appending. Both
 * replies arrive in onResult as id 1001.
 */
package com.obdario.more.view;

import android.widget.ListView;

import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull down and pull up
 */
class LikeListPullListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final LikeListActivity activity;

    LikeListPullListener(LikeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.requestList(1);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.likeOffset = 0;// 重新开始加载
        activity.requestList(1);
    }
}
