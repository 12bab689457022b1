package com.cysabex.util;

import android.webkit.WebView;

// webview代理
public class MyWebViewUtil {
	/*
	 * 在WebView onPause 時，呼叫THIS
	 */
	public static void WebonPause(final WebView mWebView, String mLoadJsURI) {
	}

	/*
	 * WebView在onResume時，就是活動在onResume時，呼叫THIS
	 */
	public static void WebonResume(final WebView mWebView, String mLoadJsURI) {
	}

}
