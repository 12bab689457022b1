package com.jalreren.views.updatechild;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.cysabex.contacts.server.FriendServerHelper;
import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;

/**
 * 后台线程: 把新签名 (view.inputHint) 提交给服务器 (信息项 6); 成功时以 "signature" 返回.
 */
class SignatureCallBack implements CallBackListener {
	final View_User_Signature view;

	SignatureCallBack(View_User_Signature view) {
		this.view = view;
	}

	@Override
	public void EventActivated(EventArges args) {
		// The same listener is also called on the UI thread, where there is nothing to do.
		if (Looper.myLooper() == Looper.getMainLooper()) return;
		final String sign = view.inputHint;
		final EventArges result = FriendServerHelper.updateUserInfoItem(6, sign);
		view.entity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				view.entity.showProgressToast(null, true);
				if (Boolean.TRUE.equals(result.getSender())) {
					Intent intent = new Intent();
					intent.putExtra("signature", sign);
					view.entity.childSuccessNofince(Activity.RESULT_OK, intent);
				} else {
					view.entity.showFailToast(String.valueOf(result.getEventAges()), false);
				}
			}
		});
	}
}
