/*
 * Last-item-visible listener for the fans list that does nothing, so reaching the end loads no
 * more rows.
 */
package com.obdario.more.view;

import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;

class FansListNoopRefreshListener implements PullToRefreshBase.OnLastItemVisibleListener {
    FansListNoopRefreshListener(FansListActivity fansListActivity) {
    }

    @Override
    public void onLastItemVisible() {
    }
}
