/*
 * Does the same as NearbyListRefreshTask: refreshes the list view of the receiver's fragment when
 * run executes.
 */
package com.obdario.nearby.view;

class NearbyListRefreshTask3 implements Runnable {
    final NearbyFragment.NearbyReceiver holder;

    NearbyListRefreshTask3(NearbyFragment.NearbyReceiver receiver) {
        this.holder = receiver;
    }

    @Override
    public void run() {
        this.holder.fragment.getListView().refresh();
    }
}
