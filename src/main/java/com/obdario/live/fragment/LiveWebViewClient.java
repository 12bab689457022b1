package com.obdario.live.fragment;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class LiveWebViewClient extends WebViewClient {
    final LiveListFragment owner;

    LiveWebViewClient(LiveListFragment fragment) {
        super();
        this.owner = fragment;
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (this.owner.webView != null) {
            // A blank document replaces the failed page before the page is marked as not loaded.
            this.owner.webView.loadData("<html><head><body></body></head></html>", "text/html", "utf-8");
        }
        this.owner.webLoaded = false;
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        this.owner.openAdUrl(url);
        // Every URL goes to openAdUrl. Returning true stops the WebView from navigating on its
        // own.
        return true;
    }
}
