/*
 * ApplyMicListFragment posts this when a refresh arrives during a running load; it only closes the
 * pull-to-refresh indicator.
 */
package com.obdario.live.Fragment;

class RefreshRunnable4 implements Runnable {

    final ApplyMicListFragment fragment;

    RefreshRunnable4(ApplyMicListFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void run() {
        fragment.listView.onRefreshComplete();
    }
}
