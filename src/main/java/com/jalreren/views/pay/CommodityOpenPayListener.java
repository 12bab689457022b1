package com.jalreren.views.pay;

import android.os.Looper;

import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;

/**
 * 第 2 步, 后台线程: 用聊豆购买所选商品 (PayPrivilegeCommodity_Liaodou), 结果交给界面 (消息 2).
 */
class CommodityOpenPayListener implements CallBackListener {
	final View_Pay_Privilege_Commodity view;

	CommodityOpenPayListener(View_Pay_Privilege_Commodity view) {
		this.view = view;
	}

	@Override
	public void EventActivated(EventArges eventParameters) {
		if (Looper.myLooper() == Looper.getMainLooper() || view.selectedInfo == null) return;
		EventArges result = Pay_LiaoDou.PayYidongLiangToPrivilege(view.selectedInfo.m_id);
		view.handler.obtainMessage(2, 2, 0, result).sendToTarget();
	}
}
