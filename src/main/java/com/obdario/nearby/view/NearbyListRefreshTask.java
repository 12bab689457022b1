/*
 * Runnable that refreshes the list view of the receiver's fragment; it holds only the receiver, so
 * the fragment is looked up when run executes.
 */
package com.obdario.nearby.view;

class NearbyListRefreshTask implements Runnable {
    final NearbyFragment.NearbyReceiver holder;

    NearbyListRefreshTask(NearbyFragment.NearbyReceiver receiver) {
        this.holder = receiver;
    }

    @Override
    public void run() {
        this.holder.fragment.getListView().refresh();
    }
}
