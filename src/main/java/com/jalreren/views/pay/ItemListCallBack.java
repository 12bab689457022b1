package com.jalreren.views.pay;

import com.cysabex.event.FastCallBack;

/**
 * 支付方式列表 (callback(1, 支付方式)): 2 微信支付向服务器取支付参数; 1 支付宝先检查安全支付插件;
 * 其他方式代码中没有支付通道, 按未支付提示.
 */
class ItemListCallBack implements FastCallBack {
	final View_pay_select view;

	ItemListCallBack(View_pay_select view) {
		this.view = view;
	}

	@Override
	public void callback(int id, Object itemType) {
		if (view.isPaying || !(itemType instanceof Integer)) return;
		int mode = (Integer) itemType;
		if (mode == 2) {
			view.isPaying = true;
			view.requestWeixinPay(view.productId);
		} else if (mode == 1 && !view.detectMobile_sp()) {
			view.isInstalling = true;
		} else {
			view.showCustomDialog(null, 0);
		}
	}
}
