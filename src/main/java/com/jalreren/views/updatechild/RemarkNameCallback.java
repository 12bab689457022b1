package com.jalreren.views.updatechild;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.cysabex.contacts.server.FriendServerHelper;
import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;

/**
 * 后台线程: 把备注名 (view.inputHint) 提交给服务器; 成功时以 "remarkname" 返回, 否则提示原因.
 */
class RemarkNameCallback implements CallBackListener {
	final View_Friend_RemarkName view;

	RemarkNameCallback(View_Friend_RemarkName view) {
		this.view = view;
	}

	@Override
	public void EventActivated(EventArges args) {
		// The same listener is also called on the UI thread, where there is nothing to do.
		if (Looper.myLooper() == Looper.getMainLooper()) return;
		final String name = view.inputHint;
		final EventArges result = FriendServerHelper.RequestSetFriendRemarkName(view.ailName, name);
		view.entity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				view.entity.showProgressToast(null, true);
				if (Boolean.TRUE.equals(result.getSender())) {
					Intent intent = new Intent();
					intent.putExtra("remarkname", name);
					view.entity.childSuccessNofince(Activity.RESULT_OK, intent);
				} else {
					view.entity.showFailToast(String.valueOf(result.getEventAges()), false);
				}
			}
		});
	}
}
