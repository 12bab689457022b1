package com.jalreren.views.updatechild;

import android.os.Handler;
import android.os.Message;

/**
 * 消息 1: 服务器上的真实号码显示状态 (obj Boolean); 2: 设置成功, 采用新状态 (obj Boolean); 3: 设置失败 (obj 原因).
 */
class DialConfigHandler extends Handler {
	final View_Setting_DialConfig view;

	DialConfigHandler(View_Setting_DialConfig view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
		case 2:
			view.setTruthShown(Boolean.TRUE.equals(msg.obj));
			break;
		case 3:
			view.activity7.showFailToast(msg.obj == null ? "" : msg.obj.toString(), false);
			break;
		default:
			break;
		}
	}
}
