package com.jalreren.views.updatechild;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;

/**
 * 后台线程: 把角色 (参数 sender) 存为 "cointruth_role", 然后以 "role" 返回调用页面.
 */
class SetRoleSaveCallback implements CallBackListener {
	final View_BigShow_SetRole view;

	SetRoleSaveCallback(View_BigShow_SetRole view) {
		this.view = view;
	}

	@Override
	public void EventActivated(EventArges args) {
		// The same listener is also called on the UI thread, where there is nothing to do.
		if (args == null || Looper.myLooper() == Looper.getMainLooper()) return;
		final String role = (String) args.getSender();
		view.preferences.edit().putString("cointruth_role", role).commit();
		view.updateChild.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				view.updateChild.GetProgreeDialogs().dismiss();
				Intent intent = new Intent();
				intent.putExtra("role", role);
				view.updateChild.childSuccessNofince(Activity.RESULT_OK, intent);
			}
		});
	}
}
