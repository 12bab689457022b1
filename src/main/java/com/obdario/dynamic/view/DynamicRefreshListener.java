/*
 * Loads the next page when the list's last item comes into view, first switching the pull list to
 * PULL_FROM_END and showing its refreshing state.
 */
package com.obdario.dynamic.view;

import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;

/*
 * 动态刷新回调
 */
class DynamicRefreshListener implements PullToRefreshBase.OnLastItemVisibleListener {
    final DynamicActivity activity;

    DynamicRefreshListener(DynamicActivity dynamicActivity) {
        this.activity = dynamicActivity;
    }

    @Override
    public void onLastItemVisible() {
        this.activity.pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        this.activity.pullListView.setRefreshing(true);
        this.activity.loadBlogs();
    }
}
