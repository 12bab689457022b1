/*
 * Pages the visible tab when the profile scroll view reaches the bottom. The info tab requests the
 * next page through followUser, and the video tab asks sVideoView for more blogs.
 */
package com.obdario.nearby.view;

import com.obdario.common.view.XScrollView;

import app.helper.AppHelper;
import android.view.View;

class UserInfoScrollListener implements XScrollView.XScrollListener {
    final UserInfoDetailActivity activity;

    UserInfoScrollListener(UserInfoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollBottom(boolean loadMore) {
        if (this.activity.moreInfoView.getVisibility() == View.VISIBLE) {
            if (loadMore && !this.activity.moreInfoView.hasLoaded && !this.activity.moreInfoView.hasNoble) {
                // The offset grows by pageSize before the request, so with pageSize 20 the first
                // load-more asks for offset "20" and count "20", both passed as strings.
                this.activity.scrollOffset += this.activity.pageSize;
                this.activity.followUser(AppHelper.newBuilderFrom("").append(this.activity.scrollOffset).toString(), AppHelper.newBuilderFrom("").append(this.activity.pageSize).toString());
            }
        } else if (this.activity.sVideoView.getVisibility() == View.VISIBLE && loadMore) {
            this.activity.sVideoView.getBlogList();
        }
    }
}
