/*
 * Posted by LiveBroadcastReceiver for the follow tab; running it puts the owning fragment's list
 * view into its refreshing state.
 */
package com.obdario.live.fragment;

class FollowListRefreshRunnable implements Runnable {
    final LiveBroadcastReceiver owner;

    FollowListRefreshRunnable(LiveBroadcastReceiver receiver) {
        this.owner = receiver;
    }

    public void run() {
        this.owner.owner.getListView().setRefreshing();
    }
}
