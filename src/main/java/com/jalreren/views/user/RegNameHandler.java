package com.jalreren.views.user;

import android.os.Handler;
import android.os.Message;

import com.cysabex.event.EventArges;
import com.cysabex.tool.AppTool;

/**
 * 消息 1: 昵称和性别的提交结果 (EventArges: sender 成功, eventAges 原因); 成功时关闭页面.
 */
class RegNameHandler extends Handler {
	final View_Reg_Name view;

	RegNameHandler(View_Reg_Name view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 1) return;
		view.getBaseActivity().GetProgreeDialogs().dismiss();
		EventArges result = (EventArges) msg.obj;
		if (Boolean.TRUE.equals(result.getSender())) {
			view.getBaseActivity().finish();
		} else if (result.getEventAges() != null) {
			AppTool.showErrorMsg(view.getBaseActivity(), result.getEventAges().toString());
		}
	}
}
