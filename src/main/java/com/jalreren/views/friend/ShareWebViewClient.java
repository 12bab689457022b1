package com.jalreren.views.friend;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 页内链接在本页打开; 加载失败时显示空白页.
 */
class ShareWebViewClient extends WebViewClient {
	final View_Share view;

	ShareWebViewClient(View_Share view) {
		this.view = view;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView webView, String url) {
		webView.loadUrl(url);
		return true;
	}

	@Override
	public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
		view.showBlankPage();
	}
}
