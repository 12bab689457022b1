package com.obdario.recharge.task;

import com.obdario.common.asynctask.AsyncTaskBase;
import com.obdario.html.HttpHelper.HttpResult;
import com.obdario.html.ServerApi;
import com.obdario.net.callback.ResultCallback;

import app.helper.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询余额（payment/credit.php?type=goldcoin 或 goldcoin,jifen）。成功时把响应的 data 对象以 "result"
 * 交给回调，失败时 "result" 为 null。
 */
public class RechargeTask extends AsyncTaskBase {

	private ResultCallback callback;
	private int requestType;

	public RechargeTask(ResultCallback callback, int requestType) {
		super();
		this.callback = callback;
		this.requestType = requestType;
	}

	@Override
	protected Object doInBackground(Object[] params) throws JSONException {
		HttpResult httpResult = ServerApi.getCredit((String) params[0]);
		if (httpResult.success && httpResult.code == 200) {
			JSONObject json = new JSONObject(httpResult.body);
			if (json.optInt("errno", -1) == 0) {
				return json.optJSONObject("data");
			}
		}
		return null;
	}

	@Override
	protected void onPostExecute(Object result) {
		if (callback != null) {
			callback.onResult(requestType, AppHelper.singletonMap("result", result));
		}
	}
}
