/*
 * Posted by LiveBroadcastReceiver for the hot tab; running it puts the owning fragment's list view
 * into its refreshing state.
 */
package com.obdario.live.fragment;

class ListViewRefreshRunnable implements Runnable {
    final LiveBroadcastReceiver owner;

    ListViewRefreshRunnable(LiveBroadcastReceiver receiver) {
        this.owner = receiver;
    }

    public void run() {
        this.owner.owner.getListView().setRefreshing();
    }
}
