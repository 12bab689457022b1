/*
 * Hides MyBlogActivity's comment editing bar when the list's scroll state changes; per-scroll
 * position updates are ignored.
 */
package com.obdario.dynamic.view;

import android.view.View;
import android.widget.AbsListView;

import com.obdario.common.util.DeviceUtils;

class BlogScrollListener implements AbsListView.OnScrollListener {
    final MyBlogActivity activity;

    BlogScrollListener(MyBlogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // Any scroll state change hides the comment edit bar if it is showing.
        if (this.activity.dynamicEditLayout != null && this.activity.dynamicEditLayout.getVisibility() == View.VISIBLE) {
            this.activity.dynamicEditLayout.setVisibility(View.GONE);
            // The layout is hidden at once, while the edit text is handed to
            // DeviceUtils.setViewVisibilityDelayed with false.
            DeviceUtils.setViewVisibilityDelayed(this.activity, this.activity.dynamicEditText, false);
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
