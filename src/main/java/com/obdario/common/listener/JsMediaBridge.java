/*
 * Exposes two JavaScript-callable methods that run the page's start() and stop() functions in the
 * wrapped WebView.
 */
package com.obdario.common.listener;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

public class JsMediaBridge {
    private WebView webView;

    public JsMediaBridge(WebView webView) {
        this.webView = webView;
    }

    @JavascriptInterface
    public void start2(){
        webView.loadUrl("javascript:start()");
    }

    @JavascriptInterface
    public void stop2(){
        webView.loadUrl("javascript:stop()");
    }
}
