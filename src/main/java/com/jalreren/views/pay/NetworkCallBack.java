package com.jalreren.views.pay;

import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;
import com.cysabex.tool.AppTool;

/**
 * 没有网络: 结束支付状态并提示去设置网络.
 */
class NetworkCallBack implements CallBackListener {
	final View_pay_select view;

	NetworkCallBack(View_pay_select view) {
		this.view = view;
	}

	@Override
	public void EventActivated(EventArges args) {
		view.dismissProgressDialog();
		AppTool.ShowNetMissToSetting(view.getBaseActivity());
	}
}
