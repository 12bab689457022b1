package com.jalreren.views.user;

import android.os.Looper;

import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;
import com.cysabex.util.Function;
import com.jalreren.R;

/**
 * 手动注册的提交. 代码中没有注册的服务器接口, 所以按请求失败处理: 界面线程关闭进度框并提示.
 */
class RegisterCallBackListener implements CallBackListener {
	final UserReg_Onereg activity;

	RegisterCallBackListener(UserReg_Onereg activity) {
		this.activity = activity;
	}

	@Override
	public void EventActivated(EventArges args) {
		if (Looper.myLooper() != Looper.getMainLooper()) return;
		activity.GetProgreeDialogs().cancel();
		activity.showMessageDialog(Function.GetResourcesString(R.string.loading_error));
	}
}
