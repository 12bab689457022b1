package com.jalreren.views.pay;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Map;

/**
 * 页内的链接在本页打开, 并带上同样的请求头 (令牌和用户).
 */
class WebClientWithHeaders extends WebViewClient {
	final View_ExchangeCenter view;
	final Map<String, String> extraHeaders;

	WebClientWithHeaders(View_ExchangeCenter view, Map<String, String> extraHeaders) {
		this.view = view;
		this.extraHeaders = extraHeaders;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView webView, String url) {
		webView.loadUrl(url, extraHeaders);
		return true;
	}

	@Override
	public void onPageFinished(WebView webView, String url) {
		view.showWebContent();
	}
}
