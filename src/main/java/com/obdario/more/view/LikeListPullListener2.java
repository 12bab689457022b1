package com.obdario.more.view;

import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;

/**
 * a() does nothing, and the activity argument is not kept.
 */
class LikeListPullListener2
    implements PullToRefreshBase.a_2 {

    @Override
    public void a() {
    }

    LikeListPullListener2(LikeListActivity activity) {
    }
}
