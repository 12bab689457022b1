/*
 * Handles pull gestures on DynamicActivity's list. Only pull-down acts: it resets pageOffset to 0
 * and calls loadBlogs.
 */
package com.obdario.dynamic.view;

import android.widget.ListView;

import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;

/*
 * 动态刷新事件
 */
class DynamicPullListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final DynamicActivity activity;

    DynamicPullListener(DynamicActivity dynamicActivity) {
        this.activity = dynamicActivity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        this.activity.pageOffset = 0;
        if (this.activity.sortType != "hot") {
            DynamicActivity.newBlogs.clear();
            // When the sortType check passes, newBlogs is emptied and syncBlogCache runs before
            // loadBlogs, so the reload starts from an empty list.
            this.activity.syncBlogCache();
        }
        this.activity.loadBlogs();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
    }
}
