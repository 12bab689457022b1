/*
 * Runnable that loads the fragment's ad URL into the web view, reading adInfo when run executes.
 */
package com.obdario.nearby.view;

class NearbyReloadUrlTask implements Runnable {

    final NearbyFragment owner;

    NearbyReloadUrlTask(NearbyFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void run() {
        this.owner.initWebView(this.owner.adInfo.getUrl());
    }
}
