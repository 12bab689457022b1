package com.jalreren.views.friend;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 加载完 (进度 100) 时去掉等待, 显示网页.
 */
class ShareChromeClient extends WebChromeClient {
	final View_Share view;

	ShareChromeClient(View_Share view) {
		this.view = view;
	}

	@Override
	public void onProgressChanged(WebView webView, int newProgress) {
		if (newProgress >= 100 && view.webView != null) {
			view.loadingState = 1;
			view.dussNet();
		}
	}
}
