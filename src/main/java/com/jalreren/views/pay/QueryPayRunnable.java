package com.jalreren.views.pay;

/**
 * 查询支付结果. 代码中没有查询支付结果的服务器接口, 所以按未支付处理 (消息 3, 失败).
 */
class QueryPayRunnable implements Runnable {
	final View_pay_select view;
	final String productId;

	QueryPayRunnable(View_pay_select view, String productId) {
		this.view = view;
		this.productId = productId;
	}

	@Override
	public void run() {
		view.handler.obtainMessage(3, Boolean.FALSE).sendToTarget();
	}
}
