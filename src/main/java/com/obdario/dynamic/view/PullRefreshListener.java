/*
 * Drives MyBlogActivity's paged blog list from pull gestures. A pull from either end sets the
 * list's mode to that end before calling loadBlogs, and only a pull down resets pageOffset.
 */
package com.obdario.dynamic.view;

import android.widget.ListView;

import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;

class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final MyBlogActivity activity;

    PullRefreshListener(MyBlogActivity myBlogActivity) {
        this.activity = myBlogActivity;
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        if (this.activity.blogListView != null) {
            this.activity.blogListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        }
        this.activity.loadBlogs();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        // The offset is reset before loadBlogs so the reload starts from offset 0. A pull up keeps
        // the current offset.
        this.activity.pageOffset = 0;
        if (this.activity.blogListView != null) {
            this.activity.blogListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
        this.activity.loadBlogs();
    }
}
