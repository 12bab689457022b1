/*
 * Routes the ad WebView's link taps to the owner's openUrl and, when a load fails, replaces the
 * owner's ad view with an empty page.
 */
package com.obdario.chat.activity.recent;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class AdWebViewClient extends WebViewClient {

    final RecentMessageFragment owner;

    AdWebViewClient(RecentMessageFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        owner.openUrl(url);
        // Returning true stops the WebView from loading the link itself.
        return true;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (owner.adWebView != null) {
            owner.adWebView.loadData("<html><head><body></body></head></html>", "text/html", "utf-8");
        }

    }
}
