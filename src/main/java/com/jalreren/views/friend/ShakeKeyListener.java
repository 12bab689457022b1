package com.jalreren.views.friend;

import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;

/**
 * 返回键: 关闭摇一摇.
 */
class ShakeKeyListener implements CallBackListener {
	final View_SnsScene_Shake view;

	ShakeKeyListener(View_SnsScene_Shake view) {
		this.view = view;
	}

	@Override
	public void EventActivated(EventArges eventParameters) {
		view.getBaseActivity().finish();
	}
}
