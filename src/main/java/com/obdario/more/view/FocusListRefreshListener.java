package com.obdario.more.view;

import android.widget.ListView;

import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-to-refresh for the follow list. Pulling from the end (onPullUpToRefresh) loads nothing.
 */
class FocusListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final FocusListActivity activity;

    FocusListRefreshListener(FocusListActivity focusListActivity) {
        this.activity = focusListActivity;
    }

    // Reloads the list starting from the first page.
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        // The offset must be reset before loading, or the request continues from the old page.
        this.activity.pageOffset = 0;
        this.activity.loadFollowList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
    }
}
