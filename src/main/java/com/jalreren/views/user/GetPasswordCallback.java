package com.jalreren.views.user;

import android.os.Looper;

import com.cysabex.control.dialogs.MyToast;
import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;
import com.cysabex.net.HttpInterfaceUri;
import com.cysabex.net.HttpNet.ExplainRequestInfo;
import com.cysabex.net.HttpNet.RequestCallBackInfo;
import com.jalreren.R;

/**
 * 找回密码的请求 (sender 为手机号): 后台线程向服务器要这个号码的密码 (服务器以短信发出), 回答放入 event ages;
 * 界面线程关闭进度框并提示服务器的回答 (请求失败时提示加载失败), 成功时关闭页面.
 */
class GetPasswordCallback implements CallBackListener {
	final View_GetUserPassword view;

	GetPasswordCallback(View_GetUserPassword view) {
		this.view = view;
	}

	@Override
	public void EventActivated(EventArges args) {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			RequestCallBackInfo info = HttpInterfaceUri.GetUserPassword(args.getSender());
			if (info != null && info.RequestStatus) args.setEventAges(ExplainRequestInfo.Explain(info.ServerCallBackInfo, 0));
			return;
		}
		view.getBaseActivity().GetProgreeDialogs().cancel();
		ExplainRequestInfo result = (ExplainRequestInfo) args.getEventAges();
		MyToast.SystemToast(view.getContext(), result == null ? view.getResources().getString(R.string.loading_error) : result.m_msg, 2);
		if (result != null && "0".equals(result.m_resultValue)) view.getBaseActivity().finish();
	}
}
