package com.jalreren.views.chat;

import android.os.Looper;

import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;

/** startCheckSeamless: 可以无缝对讲时切换到对讲模式 */
class ChatingSeamlessCallBack implements CallBackListener {
	final View_Chating_UI view;

	ChatingSeamlessCallBack(View_Chating_UI view) {
		this.view = view;
	}

	@Override
	public void EventActivated(EventArges eventParameters) {
		if (Looper.myLooper() == Looper.getMainLooper()) return;
		view.seamlessChecking = false;
		if (view.seamlessEnabled) view.getBaseActivity().runOnUiThread(new ChatingUiRunnable(view, 1));
	}
}
