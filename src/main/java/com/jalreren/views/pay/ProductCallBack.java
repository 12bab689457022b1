package com.jalreren.views.pay;

import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;

import java.util.HashMap;
import java.util.Map;

/**
 * 商品详情 (sender 为 PayProductDetail) 显示到页面, 与详情任务的回调相同.
 */
class ProductCallBack implements CallBackListener {
	final View_pay_select view;

	ProductCallBack(View_pay_select view) {
		this.view = view;
	}

	@Override
	public void EventActivated(EventArges args) {
		Map<String, Object> result = new HashMap<String, Object>();
		result.put("payProductDetail", args == null ? null : args.getSender());
		view.doAfterAscTask(View_pay_select.ASYNCTASK_TYPE_GET_PAY_PRODUCT_DETAIL, result);
	}
}
