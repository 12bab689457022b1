package com.jalreren.asynctask;

import android.os.AsyncTask;

import com.cysabex.control.info.PayProductDetail;
import com.jalreren.interfaces.IAscTaskCallBack;
import com.jalreren.views.pay.View_pay_select;

import java.util.HashMap;
import java.util.Map;

/**
 * 取支付商品 (参数: 商品 id) 的详情与优惠券; 回调任务号 View_pay_select.ASYNCTASK_TYPE_GET_PAY_PRODUCT_DETAIL,
 * 参数 "payProductDetail". 代码中没有这个服务器接口, 所以按请求失败处理 (结果为 null).
 */
public class GetPayProductDetailTask extends AsyncTask<String, Void, PayProductDetail> {
	IAscTaskCallBack callBack;

	public GetPayProductDetailTask(IAscTaskCallBack callBack) {
		this.callBack = callBack;
	}

	@Override
	protected PayProductDetail doInBackground(String... productIds) {
		return null;
	}

	@Override
	protected void onPostExecute(PayProductDetail detail) {
		Map<String, Object> result = new HashMap<String, Object>();
		result.put("payProductDetail", detail);
		callBack.doAfterAscTask(View_pay_select.ASYNCTASK_TYPE_GET_PAY_PRODUCT_DETAIL, result);
	}
}
