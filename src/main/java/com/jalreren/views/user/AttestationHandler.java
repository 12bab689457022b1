package com.jalreren.views.user;

import android.os.Handler;
import android.os.Message;

/**
 * 消息 1: 查询验证状态; 2: 等待超时; 3: 已验证, 进入资料填写; 4 (obj 原因): 请求失败; 5: 资料已提交, 关闭页面;
 * 8 (obj 性别): 记下性别并更新按钮.
 */
class AttestationHandler extends Handler {
	final View_Attestation view;

	AttestationHandler(View_Attestation view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			view.queryVerifyStatus();
			break;
		case 2:
			view.cancelTimer();
			view.codeExpired = true;
			view.getBaseActivity().GetProgreeDialogs().cancel();
			view.sendCodeButton.setClickable(true);
			view.showTimeoutDialog(true);
			break;
		case 3:
			view.cancelTimer();
			view.getBaseActivity().GetProgreeDialogs().cancel();
			view.showInputTruthName();
			break;
		case 4:
			view.getBaseActivity().GetProgreeDialogs().cancel();
			view.userVilidateDialog(String.valueOf(msg.obj), true);
			break;
		case 5:
			view.getBaseActivity().GetProgreeDialogs().cancel();
			view.getBaseActivity().finish();
			break;
		case 8:
			view.my_userSexStr = (String) msg.obj;
			view.setSexButtonState();
			break;
		}
	}
}
