package com.jalreren.views.util;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 进度条显示网页加载进度.
 */
class PageWebChromeClient extends WebChromeClient {
	final View_ReadView view;

	PageWebChromeClient(View_ReadView view) {
		this.view = view;
	}

	@Override
	public void onProgressChanged(WebView webView, int newProgress) {
		if (view.progressBar != null) {
			view.progressBar.setProgress(newProgress);
			view.progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
		}
	}
}
