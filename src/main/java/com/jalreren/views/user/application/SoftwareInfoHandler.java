package com.jalreren.views.user.application;

import android.os.Handler;
import android.os.Message;

import com.cysabex.control.info.MakeLiaodou_SoftWareInfo;
import com.cysabex.event.EventArges;
import com.cysabex.tool.AppTool;

/**
 * 消息 1: 软件详情 (EventArges: sender 成功, eventAges 详情或原因).
 */
class SoftwareInfoHandler extends Handler {
	final View_Make_Software_Info view;

	SoftwareInfoHandler(View_Make_Software_Info view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 1) return;
		EventArges result = (EventArges) msg.obj;
		if (Boolean.TRUE.equals(result.getSender()) && result.getEventAges() instanceof MakeLiaodou_SoftWareInfo) {
			view.showInfo((MakeLiaodou_SoftWareInfo) result.getEventAges());
		} else if (result.getEventAges() != null) {
			AppTool.showErrorMsg(view.getBaseActivity(), result.getEventAges().toString());
		}
	}
}
