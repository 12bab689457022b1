package com.jalreren.views.user.application;

import android.os.Looper;

import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;

/**
 * 回到页面时在后台线程重新取列表; 第一次显示时已由 GoodsSoftwareLoadCallBack 加载, 不再重复.
 */
class GoodsSoftwareRefreshCallBack implements CallBackListener {
	final View_Make_Goods_Software view;
	boolean first = true;

	GoodsSoftwareRefreshCallBack(View_Make_Goods_Software view) {
		this.view = view;
	}

	@Override
	public void EventActivated(EventArges eventParameters) {
		// The same listener is also called on the UI thread, where there is nothing to do.
		if (Looper.myLooper() == Looper.getMainLooper()) return;
		if (first) {
			first = false;
			return;
		}
		GoodsSoftwareLoadCallBack.loadFromServer(view);
	}
}
