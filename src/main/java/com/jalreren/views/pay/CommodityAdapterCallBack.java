package com.jalreren.views.pay;

import com.cysabex.control.info.PayLiaoDouMainInfo;
import com.cysabex.event.FastCallBack;

/**
 * 列表项的聊豆购买按钮 (position, item): 记下所选项并用聊豆购买 (第 2 步).
 */
class CommodityAdapterCallBack implements FastCallBack {
	final View_Pay_Privilege_Commodity view;

	CommodityAdapterCallBack(View_Pay_Privilege_Commodity view) {
		this.view = view;
	}

	@Override
	public void callback(int position, Object item) {
		if (!(item instanceof PayLiaoDouMainInfo)) return;
		view.selectedInfo = (PayLiaoDouMainInfo) item;
		view.startStep(2);
	}
}
