/*
 * Only ends the list's refresh spinner. Unlike NearByRefreshModeRunnable, it leaves the pull mode
 * as it is.
 */
package com.obdario.nearby.view;

class NearByRefreshRunnable implements Runnable {
    final NearByUserActivity activity;

    NearByRefreshRunnable(NearByUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.listRefreshView.onRefreshComplete();
    }
}
