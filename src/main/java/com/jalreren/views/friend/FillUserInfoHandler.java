package com.jalreren.views.friend;

import android.os.Handler;
import android.os.Message;

import com.cysabex.event.EventArges;
import com.cysabex.tool.AppTool;

/**
 * 消息 1: 资料提交结果 (成功时关闭页面); 2: 头像上传结果; 7: 确认后的性别 (obj).
 */
class FillUserInfoHandler extends Handler {
	final View_FillUserInfo view;

	FillUserInfoHandler(View_FillUserInfo view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
		case 2: {
			view.getBaseActivity().GetProgreeDialogs().dismiss();
			EventArges result = (EventArges) msg.obj;
			if (Boolean.TRUE.equals(result.getSender())) {
				if (msg.what == 1) view.getBaseActivity().finish();
				else view.m_HeadIsUpdate = true;
			} else if (result.getEventAges() != null) {
				AppTool.showErrorMsg(view.getBaseActivity(), result.getEventAges().toString());
			}
			break;
		}
		case 7:
			view.my_userSexStr = (String) msg.obj;
			view.setSexButtonState();
			break;
		default:
			break;
		}
	}
}
