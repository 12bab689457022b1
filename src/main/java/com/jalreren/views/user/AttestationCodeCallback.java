package com.jalreren.views.user;

import android.os.Looper;

import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;
import com.cysabex.util.Function;
import com.jalreren.R;

/**
 * 请求语音/短信验证码. 代码中没有这个服务器接口, 所以按请求失败处理 (消息 4).
 */
class AttestationCodeCallback implements CallBackListener {
	final View_Attestation view;

	AttestationCodeCallback(View_Attestation view) {
		this.view = view;
	}

	@Override
	public void EventActivated(EventArges args) {
		if (Looper.myLooper() == Looper.getMainLooper()) return;
		view.myHandler.obtainMessage(4, Function.GetResourcesString(R.string.loading_error)).sendToTarget();
	}
}
