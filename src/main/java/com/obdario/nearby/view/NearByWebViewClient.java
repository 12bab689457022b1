/*
 * Hands page navigation to the activity. On a load error, it replaces adWebView's content with an
 * empty HTML page.
 */
package com.obdario.nearby.view;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class NearByWebViewClient extends WebViewClient {
    final NearByUserActivity activity;

    NearByWebViewClient(NearByUserActivity activity) {
        this.activity = activity;
    }

    /**
     * Every URL goes to openLink; returning true stops the WebView from loading it itself.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        this.activity.openLink(url);
        return true;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // A null adWebView turns the error into a no-op.
        if (this.activity.adWebView != null) {
            this.activity.adWebView.loadData("<html><head><body></body></head></html>", "text/html", "utf-8");
        }
    }
}
