package com.jalreren.views.updatechild;

import android.os.Looper;

import com.cysabex.contacts.server.PublicServerHelper;
import com.cysabex.dal.DB_MyUsers;
import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;
import com.cysabex.init.LoginUserSession;

/**
 * 后台线程: 提交验证码 (参数 sender); 成功 (结果 "0") 时记下已认证并关闭页面, 否则提示原因.
 */
class VerifyCheckCallBack implements CallBackListener {
	final View_User_Verify view;

	VerifyCheckCallBack(View_User_Verify view) {
		this.view = view;
	}

	@Override
	public void EventActivated(EventArges args) {
		// The same listener is also called on the UI thread, where there is nothing to do.
		if (args == null || Looper.myLooper() == Looper.getMainLooper()) return;
		final EventArges result = PublicServerHelper.stateTruthOpreat(1, (String) args.getSender());
		final boolean success = "0".equals(result.getSender());
		if (success) {
			LoginUserSession.IsCertification = 1;
			DB_MyUsers.UpdateAtted(true);
		}
		view.timerHandler.post(new Runnable() {
			@Override
			public void run() {
				if (view.updateChild == null) return;
				view.updateChild.showProgressToast(null, true);
				if (success) {
					view.updateChild.childSuccessNofince();
				} else {
					view.updateChild.showFailToast(String.valueOf(result.getEventAges()), false);
				}
			}
		});
	}
}
