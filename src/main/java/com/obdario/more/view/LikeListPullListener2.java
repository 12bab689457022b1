package com.obdario.more.view;

import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;

/**
 * onLastItemVisible() does nothing, and the activity argument is not kept.
 */
class LikeListPullListener2
    implements PullToRefreshBase.OnLoadMoreListener {

    @Override
    public void onLastItemVisible() {
    }

    LikeListPullListener2(LikeListActivity activity) {
    }
}
