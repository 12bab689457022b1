/*
 * Keeps link navigation inside the activity's adWebView. Each URL is shown through showMessage,
 * then loaded in that view, and true is returned so the system does not handle it. If adWebView is
 * null, false is returned. A load error replaces the page with empty HTML.
 */
package com.obdario.more.view;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class RechargeWebViewClient extends WebViewClient {

    final RechargeCoinsActivity activity;

    RechargeWebViewClient(RechargeCoinsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (activity.adWebView != null) {
            activity.adWebView.loadData("<html><head><body></body></head></html>", "text/html", "utf-8");
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        activity.showMessage(url);
        if (activity.adWebView != null) {
            activity.adWebView.loadUrl(url);
            activity.adWebView.requestFocus();
            return true;
        } else {
            return false;
        }
    }
}
