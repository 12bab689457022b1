package com.jalreren.views.contacts;

import android.view.View;

import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;

/**
 * 返回键: 送礼列表打开时先收起, 否则关闭资料页.
 */
class KeyDownListener implements CallBackListener {
	final View_LookFriend view;

	KeyDownListener(View_LookFriend view) {
		this.view = view;
	}

	@Override
	public void EventActivated(EventArges eventParameters) {
		if (view.m_multiGiftControl != null && view.m_multiGiftControl.getVisibility() == View.VISIBLE) {
			view.showMultiGift(false);
		} else {
			view.getBaseActivity().finish();
		}
	}
}
