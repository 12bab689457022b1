/*
 * Drives the fragment's ad web view. A load error posts a retry that reloads the ad URL, and an
 * SSL error cancels the load. Each link click goes to fragment.openLink instead of loading in the
 * view, and a finished page switches the view to a hardware layer.
 */
package com.obdario.nearby.view;

import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class NearByWebViewClient2 extends WebViewClient {
    final NearbyFragment fragment;

    NearByWebViewClient2(NearbyFragment nearbyFragment) {
    	super();
        this.fragment = nearbyFragment;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        fragment.adWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (fragment.adWebView != null) {
            // Posting runs the reload on the view's thread after this callback returns; each error
            // schedules one more reload.
            fragment.adWebView.post(new NearByErrorRetryRunnable(this));
        }
    }

    // 证书校验失败时中止加载
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        fragment.openLink(url);
        // Returning true tells the WebView not to load the URL itself.
        return true;
    }
}
