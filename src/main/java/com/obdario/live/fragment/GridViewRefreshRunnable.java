/*
 * Posted by LiveBroadcastReceiver for the new tab; running it puts the owning fragment's grid view
 * into its refreshing state.
 */
package com.obdario.live.fragment;

class GridViewRefreshRunnable implements Runnable {
    final LiveBroadcastReceiver owner;

    GridViewRefreshRunnable(LiveBroadcastReceiver receiver) {
        this.owner = receiver;
    }

    public void run() {
        this.owner.owner.getGridView().setRefreshing();
    }
}
