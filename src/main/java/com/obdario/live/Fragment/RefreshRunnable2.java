/*
 * Ends the pull-to-refresh state of the owner's pullListView when run, so that view must be
 * non-null by then.
 */
package com.obdario.live.Fragment;

class RefreshRunnable2 implements Runnable {
    final LiveRedPacketDetailFragment owner;

    RefreshRunnable2(LiveRedPacketDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.pullListView.onRefreshComplete();
    }
}
