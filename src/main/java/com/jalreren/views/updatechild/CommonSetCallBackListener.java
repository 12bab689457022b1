package com.jalreren.views.updatechild;

import android.content.Intent;
import android.os.Looper;

import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;
import com.cysabex.init.LoginUserSession;
import com.jalreren.Main;

/**
 * 退出登录: 后台线程清除登录信息; 界面线程通知主界面 (event_tag 2) 回到登录页并关闭本页.
 */
class CommonSetCallBackListener implements CallBackListener {
	final View_Setting_CommonSet view;

	CommonSetCallBackListener(View_Setting_CommonSet view) {
		this.view = view;
	}

	@Override
	public void EventActivated(EventArges eventParameters) {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			LoginUserSession.ResetLoginInfo(true);
			return;
		}
		Intent intent = new Intent(Main.MainTabHostAction);
		intent.putExtra("event_tag", 2);
		view.activity6.sendBroadcast(intent);
		view.activity6.finish();
	}
}
