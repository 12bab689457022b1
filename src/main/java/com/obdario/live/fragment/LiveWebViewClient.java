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
            // A blank document replaces the failed page before the error flag is set.
            this.owner.webView.loadData("<html><head><body></body></head></html>", "text/html", "utf-8");
        }
        this.owner.setWebLoadError(true);
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        this.owner.handleWebUrl(url);
        // Every URL goes to handleWebUrl. Returning true stops the WebView from navigating on its
        // own.
        return true;
    }
}
