package com.obdario.view.custom;

import android.webkit.WebViewClient;

/**
 * Keeps the links of a MyWebView page inside the view (WebViewClient's default handling).
 */
class MyWebViewClient extends WebViewClient {
	MyWebViewClient(MyWebView webView) {
	}
}
