/*
 * Controls the fragment's ad WebView. A load error blanks the ad with an empty HTML page, and
 * every navigation is handed to the fragment's ad URL handler.
 */
package com.obdario.chat.activity.recent;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class RecentWebViewClient extends WebViewClient {
    final RecentChatFragment fragment;

    RecentWebViewClient(RecentChatFragment recentChatFragment) {
        this.fragment = recentChatFragment;
    }

    @Override
    public void onReceivedError(WebView webView, int i, String str, String str2) {
        WebView webView2 = this.fragment.adWebView;
        if (webView2 != null) {
            // Loading an empty page replaces the WebView's own error page.
            webView2.loadData("<html><head><body></body></head></html>", "text/html", "utf-8");
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String str) {
        this.fragment.handleAdUrl(str);
        // Returning true stops the WebView from loading the URL itself, so the fragment's handler
        // decides what to do with it.
        return true;
    }
}
