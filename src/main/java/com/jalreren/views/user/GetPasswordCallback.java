package com.jalreren.views.user;

import android.os.Looper;

import com.cysabex.control.dialogs.MyToast;
import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;
import com.jalreren.R;

/**
 * 找回密码的请求 (sender 为手机号). 代码中没有找回密码的服务器接口, 所以按请求失败处理:
 * 界面线程关闭进度框并提示失败.
 */
class GetPasswordCallback implements CallBackListener {
	final View_GetUserPassword view;

	GetPasswordCallback(View_GetUserPassword view) {
		this.view = view;
	}

	@Override
	public void EventActivated(EventArges args) {
		if (Looper.myLooper() != Looper.getMainLooper()) return;
		view.getBaseActivity().GetProgreeDialogs().cancel();
		MyToast.SystemToast(view.getContext(), view.getResources().getString(R.string.loading_error), 2);
	}
}
