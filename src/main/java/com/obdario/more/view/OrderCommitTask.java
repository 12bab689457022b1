package com.obdario.more.view;

import com.obdario.html.HttpHelper;
import com.obdario.html.ServerApi;

/**
 * 提交订单（payment/order_commit.php）。在后台线程请求，再回到界面线程开始支付。
 */
class OrderCommitTask implements Runnable {
	final ChooseRechargeWayActivity activity;
	final String productId;
	final String payMode;
	private String result;

	OrderCommitTask(ChooseRechargeWayActivity activity, String productId, String payMode) {
		this.activity = activity;
		this.productId = productId;
		this.payMode = payMode;
	}

	@Override
	public void run() {
		if (result == null) {
			HttpHelper.HttpResult httpResult = ServerApi.commitOrder(productId, payMode, "", "");
			result = httpResult.success && httpResult.code == 200 ? httpResult.body : "";
			activity.runOnUiThread(this);
		} else {
			activity.startPay(result);
		}
	}
}
