/*
 * Reloads the fragment's web view from the ad info's URL. It reads both through the web view
 * client that posted it.
 */
package com.obdario.nearby.view;

class NearByErrorRetryRunnable implements Runnable {
    final NearByWebViewClient2 holder;

    NearByErrorRetryRunnable(NearByWebViewClient2 webViewClient) {
        this.holder = webViewClient;
    }

    @Override
    public void run() {
        holder.fragment.initWebView(holder.fragment.adInfo.getUrl());
    }
}
