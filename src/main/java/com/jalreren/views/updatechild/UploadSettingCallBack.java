package com.jalreren.views.updatechild;

import android.os.Looper;

import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;
import com.cysabex.init.AppData;
import com.cysabex.init.LoginUserSession;

/**
 * 后台线程: 把是否允许上传通讯录 (参数 sender) 提交给服务器; 成功后保存并刷新界面, 否则提示原因.
 */
class UploadSettingCallBack implements CallBackListener {
	final View_Setting_UploadContact view;

	UploadSettingCallBack(View_Setting_UploadContact view) {
		this.view = view;
	}

	@Override
	public void EventActivated(EventArges args) {
		// The same listener is also called on the UI thread, where there is nothing to do.
		if (args == null || Looper.myLooper() == Looper.getMainLooper()) return;
		final boolean upload = Boolean.TRUE.equals(args.getSender());
		final EventArges result = view.uploadContactSet(upload);
		view.updateChild.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				view.updateChild.showProgressToast(null, true);
				if (Boolean.TRUE.equals(result.getSender())) {
					AppData.setCanUploadContact(LoginUserSession.UserName, upload);
					view.canUploadContact = upload;
					view.refreshView(upload);
				} else {
					view.updateChild.showFailToast(String.valueOf(result.getEventAges()), false);
				}
			}
		});
	}
}
