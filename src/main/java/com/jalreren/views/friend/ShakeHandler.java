package com.jalreren.views.friend;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.HashMap;

/**
 * 消息 6: 摇到的联系人 (obj: name, num, cid); 动画结束时显示.
 */
class ShakeHandler extends Handler {
	final View_SnsScene_Shake view;

	ShakeHandler(View_SnsScene_Shake view, Looper looper) {
		super(looper);
		this.view = view;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		if (msg.what == 6) {
			view.shakeContact = (HashMap<String, Object>) msg.obj;
		}
	}
}
