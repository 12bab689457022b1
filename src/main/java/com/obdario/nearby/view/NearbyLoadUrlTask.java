/*
 * Runnable that loads the fragment's ad URL into its web view; adInfo is read only when run
 * executes, so it must be set by then.
 */
package com.obdario.nearby.view;

class NearbyLoadUrlTask implements Runnable {
    final NearbyFragment owner;

    NearbyLoadUrlTask(NearbyFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void run() {
        this.owner.initWebView(this.owner.adInfo.getUrl());
    }
}
