package com.obdario.common.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The sign-in page's links go to the app's URL handling; a page that fails to load is replaced by
 * a blank one, as in LoadErrorWebViewClient.
 */
class DailySignWebClient extends WebViewClient {

    private final DailySignActivity activity;

    DailySignWebClient(DailySignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (activity.webView != null) {
            activity.webView.loadData("<html><head><body></body></head></html>", "text/html", "utf-8");
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return activity.handleUrl(url);
    }
}
