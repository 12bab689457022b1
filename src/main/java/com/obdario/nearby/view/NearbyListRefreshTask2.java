/*
 * Runnable that refreshes the grid view of the receiver's fragment, looked up through the receiver
 * when run executes.
 */
package com.obdario.nearby.view;

class NearbyListRefreshTask2 implements Runnable {
    final NearbyFragment.NearbyReceiver holder;

    NearbyListRefreshTask2(NearbyFragment.NearbyReceiver receiver) {
        this.holder = receiver;
    }

    @Override
    public void run() {
        this.holder.fragment.getGridView().refresh();
    }
}
