/*
 * When the last list item becomes visible, it switches the owner's pull-to-refresh list to
 * pull-from-end mode and then asks the owner to load more users.
 */
package com.obdario.live.Fragment;

import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;

class PullToRefreshListener implements PullToRefreshBase.OnLoadMoreListener {
    private final LiveUserListFragment owner;

    PullToRefreshListener(LiveUserListFragment liveUserListFragment) {
        owner = liveUserListFragment;
    }

    @Override
    public void onLastItemVisible() {
        owner.pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        owner.loadUsers();
    }
}
