package com.jalreren.views.pay;

import android.os.Handler;
import android.os.Message;

import com.cysabex.event.EventArges;

/**
 * 消息 1 (obj EventArges): 微信支付参数, 成功时发起微信支付, 否则提示原因; 2 (obj 插件文件):
 * 支付宝安全支付插件已准备好, 询问安装; 3 (obj Boolean): 支付结果, 已支付时做支付后的设置, 否则提示失败.
 */
class MessageHandler extends Handler {
	final View_pay_select view;

	MessageHandler(View_pay_select view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1: {
			view.getBaseActivity().GetProgreeDialogs().cancel();
			view.isPaying = false;
			EventArges result = (EventArges) msg.obj;
			if (Boolean.TRUE.equals(result.getSender()) && result.getEventAges() instanceof String[]) {
				String[] p = (String[]) result.getEventAges();
				view.sendWeixinPayRequest(p[0], p[1], p[2], p[3], p[4]);
			} else {
				view.showCustomDialog(result.getEventAges() == null ? null : result.getEventAges().toString(), 0);
			}
			break;
		}
		case 2:
			view.dismissProgressDialog();
			view.isInstalling = false;
			view.showInstallConfirmDialog(view.getBaseActivity(), (String) msg.obj);
			break;
		case 3:
			view.dismissProgressDialog();
			if (Boolean.TRUE.equals(msg.obj)) {
				View_pay_select.payOverSet("", 1);
				view.getBaseActivity().finish();
			} else {
				view.showCustomDialog(null, 0);
			}
			break;
		}
	}
}
