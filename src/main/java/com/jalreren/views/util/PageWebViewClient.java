package com.jalreren.views.util;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Map;

/**
 * 页内链接在本页打开并带同样的请求头; 加载完后显示网页, 隐藏进度条.
 */
class PageWebViewClient extends WebViewClient {
	final View_ReadView view;
	final Map<String, String> extraHeaders;

	PageWebViewClient(View_ReadView view, Map<String, String> extraHeaders) {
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
		webView.setVisibility(View.VISIBLE);
		if (view.progressBar != null) view.progressBar.setVisibility(View.GONE);
	}
}
