package com.jalreren.views.pay;

import android.os.Handler;
import android.os.Message;

import com.cysabex.control.info.PayLiaoDouMainInfo;
import com.cysabex.event.EventArges;
import com.cysabex.tool.AppTool;

import java.util.ArrayList;

/**
 * 消息 1: 套餐列表 (EventArges: sender 成功, eventAges 列表或原因) 显示到列表.
 */
class LiaoDouHandler extends Handler {
	final View_Pay_LiaoDou view;

	LiaoDouHandler(View_Pay_LiaoDou view) {
		this.view = view;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		if (msg.what != 1 || view.items == null) return;
		if (view.toast != null) view.toast.Cancal();
		EventArges result = (EventArges) msg.obj;
		if (Boolean.TRUE.equals(result.getSender()) && result.getEventAges() instanceof ArrayList) {
			view.items.clear();
			view.items.addAll((ArrayList<PayLiaoDouMainInfo>) result.getEventAges());
			view.adapter.Notifiy(view.items);
		} else if (result.getEventAges() != null) {
			AppTool.showErrorMsg(view.getBaseActivity(), result.getEventAges().toString());
		}
	}
}
