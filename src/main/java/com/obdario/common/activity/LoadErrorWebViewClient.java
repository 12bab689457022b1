/*
 * Replaces a failed page in the owning activity's WebView with an empty HTML document. Every
 * navigation goes to the activity's openUrl instead of being loaded.
 */
package com.obdario.common.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class LoadErrorWebViewClient extends WebViewClient {

		private final QinmiduPopDetailActivity activity;

		LoadErrorWebViewClient(QinmiduPopDetailActivity qinmiduPopDetailActivity) {
			activity = qinmiduPopDetailActivity;
		}

		/**
		 * 网页加载出错时显示空白页面
		 */
		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			// Skipped when the activity has no WebView set.
			if (activity.webView != null) {
				activity.webView.loadData("<html><head><body></body></head></html>", "text/html", "utf-8");
			}
		}

		/**
		 * 拦截url交给页面处理
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			activity.openUrl(url);
			// Returning true keeps the WebView itself from loading the URL.
			return true;
		}
	}
