package com.obdario.dynamic.view;

/**
 * Calls onRefreshComplete() on blogListView when run. blogListView must be non-null by then.
 */
class RefreshRunnable2 implements Runnable {
    final MyBlogActivity activity;

    RefreshRunnable2(MyBlogActivity myBlogActivity) {
        this.activity = myBlogActivity;
    }

    @Override
    public void run() {
        this.activity.blogListView.onRefreshComplete();
    }
}
