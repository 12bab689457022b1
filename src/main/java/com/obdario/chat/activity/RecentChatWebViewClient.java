/*
 * Web client for the recent-chat activity's web view: a load error replaces the page with an empty
 * HTML document, and every navigation is handed to the activity's handleAdUrl instead.
 */
package com.obdario.chat.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class RecentChatWebViewClient extends WebViewClient {
    final RecentChatActivity activity;

    RecentChatWebViewClient(RecentChatActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (this.activity.webView != null) {
            this.activity.webView.loadData("<html><head><body></body></head></html>", "text/html", "utf-8");
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        this.activity.handleAdUrl(url);
        // Returning true stops the WebView from loading the URL itself.
        return true;
    }
}
