package com.obdario.recharge.task;

import com.obdario.common.asynctask.AsyncTaskBase;
import com.obdario.html.HttpHelper.HttpResult;
import com.obdario.html.ServerApi;
import com.obdario.net.callback.ResultCallback;

import app.helper.AppHelper;

import org.json.JSONException;

/**
 * 充值商品列表（payment/product_list.php），"result" 下为响应正文。
 */
public class PayStateTask extends AsyncTaskBase {

	private ResultCallback callback;
	private int type;

	public PayStateTask(ResultCallback callback, int type) {
		super();
		this.callback = callback;
		this.type = type;
	}

	@Override
	protected Object doInBackground(Object[] params) throws JSONException {
		HttpResult httpResult = ServerApi.getProductList();
		return httpResult.success && httpResult.code == 200 ? httpResult.body : "";
	}

	@Override
	protected void onPostExecute(Object result) {
		if (callback != null) {
			callback.onResult(type, AppHelper.singletonMap("result", result));
		}
	}
}
