/*
 * Last-item-visible listener for the follow list that does nothing, so reaching the end loads no
 * more rows.
 */
package com.obdario.more.view;

import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;

class FocusListLoadMoreNoop implements PullToRefreshBase.OnLastItemVisibleListener {
    FocusListLoadMoreNoop(FocusListActivity focusListActivity) {
    }

    @Override
    public void onLastItemVisible() {
    }
}
