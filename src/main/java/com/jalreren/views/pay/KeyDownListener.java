package com.jalreren.views.pay;

import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;

/**
 * 返回键: 网页能后退时后退, 否则关闭页面.
 */
class KeyDownListener implements CallBackListener {
	final View_ExchangeCenter view;

	KeyDownListener(View_ExchangeCenter view) {
		this.view = view;
	}

	@Override
	public void EventActivated(EventArges eventParameters) {
		if (view.webView != null && view.webView.canGoBack()) {
			view.webView.goBack();
		} else {
			view.getBaseActivity().finish();
		}
	}
}
