package com.jalreren.views.pay;

import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Map;

/**
 * 页内的链接在本页打开, 同一主机的链接带上同样的请求头 (令牌和用户).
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
		String host = Uri.parse(url).getHost();
		String current = webView.getUrl();
		if (host != null && current != null && host.equalsIgnoreCase(Uri.parse(current).getHost())) {
			webView.loadUrl(url, extraHeaders);
		} else {
			webView.loadUrl(url);
		}
		return true;
	}

	@Override
	public void onPageFinished(WebView webView, String url) {
		view.showWebContent();
	}
}
