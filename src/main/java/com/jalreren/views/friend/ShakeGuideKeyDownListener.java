package com.jalreren.views.friend;

import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;

/**
 * 返回键: 关闭引导页.
 */
class ShakeGuideKeyDownListener implements CallBackListener {
	final View_SnsScene_ShakeGuide view;

	ShakeGuideKeyDownListener(View_SnsScene_ShakeGuide view) {
		this.view = view;
	}

	@Override
	public void EventActivated(EventArges eventParameters) {
		view.getBaseActivity().finish();
	}
}
