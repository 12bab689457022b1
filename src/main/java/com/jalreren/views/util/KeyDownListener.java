package com.jalreren.views.util;

import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;

/**
 * 返回键: 同返回按钮.
 */
class KeyDownListener implements CallBackListener {
	final View_ReadView view;

	KeyDownListener(View_ReadView view) {
		this.view = view;
	}

	@Override
	public void EventActivated(EventArges eventParameters) {
		view.backClickListener.onClick(null);
	}
}
