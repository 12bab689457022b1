package com.jalreren.views.util;

import android.view.View;

/**
 * 返回: backType 为 1 (默认) 且网页能后退时后退, 否则关闭页面.
 */
class BackClickListener implements View.OnClickListener {
	final View_ReadView view;

	BackClickListener(View_ReadView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		if (view.backType == 1 && view.webView != null && view.webView.canGoBack()) {
			view.webView.goBack();
		} else {
			view.getBaseActivity().finish();
		}
	}
}
