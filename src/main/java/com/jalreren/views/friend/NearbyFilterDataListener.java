package com.jalreren.views.friend;

import android.os.Looper;

import com.cysabex.contacts.server.FriendServerHelper;
import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;

/**
 * 后台线程: 按关键字查找帐号, 结果交给 NearbyFilterHandler (ASYNC_TYPE_SEARCH).
 */
class NearbyFilterDataListener implements CallBackListener {
	final View_Sns_NearbyFilterActivity view;

	NearbyFilterDataListener(View_Sns_NearbyFilterActivity view) {
		this.view = view;
	}

	@Override
	public void EventActivated(EventArges eventParameters) {
		// The same listener is also called on the UI thread, where there is nothing to do.
		if (Looper.myLooper() == Looper.getMainLooper()) return;
		view.searchPending = true;
		Object result = FriendServerHelper.seachFriendInfo(view.searchKeyword);
		view.handler.obtainMessage(View_Sns_NearbyFilterActivity.ASYNC_TYPE_SEARCH, result).sendToTarget();
	}
}
