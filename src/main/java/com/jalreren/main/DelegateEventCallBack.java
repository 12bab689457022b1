package com.jalreren.main;

import android.os.Looper;

import com.cysabex.contacts.UserContacts;
import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;

/** 打开页面时在工作线程重新识别通讯录里的爱聊用户, 然后刷新列表 */
class DelegateEventCallBack implements CallBackListener {
	final ActivityContact activity;

	DelegateEventCallBack(ActivityContact activity) {
		this.activity = activity;
	}

	@Override
	public void EventActivated(EventArges eventParameters) {
		if (Looper.myLooper() == Looper.getMainLooper()) return;
		UserContacts.getInstance().getPhoneContactCount();
		activity.handler.sendEmptyMessage(3);
	}
}
