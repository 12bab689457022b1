package com.jalreren.views.user.album;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.cysabex.event.EventArges;

/**
 * 消息 1: 上传结果 (EventArges: sender 成功, eventAges 原因); 成功时关闭页面并返回 RESULT_OK.
 */
class PhotoUpServerHandler extends Handler {
	final View_UserPhoto_UpServer view;

	PhotoUpServerHandler(View_UserPhoto_UpServer view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 1) return;
		view.entity.GetProgreeDialogs().dismiss();
		EventArges result = (EventArges) msg.obj;
		if (Boolean.TRUE.equals(result.getSender())) {
			view.entity.childSuccessNofince(Activity.RESULT_OK, null);
		} else {
			view.entity.showFailToast(String.valueOf(result.getEventAges()), false);
		}
	}
}
