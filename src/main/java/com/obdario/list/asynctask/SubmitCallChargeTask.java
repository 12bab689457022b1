package com.obdario.list.asynctask;

import com.obdario.common.asynctask.AsyncTaskBase;
import com.obdario.html.HttpHelper.HttpResult;
import com.obdario.html.ServerApi;
import com.obdario.net.callback.ResultCallback;

import app.helper.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置通话价格（setting/setcallcharge.php，参数为选项 cid），"" 下为是否成功。
 */
public class SubmitCallChargeTask extends AsyncTaskBase {

	private ResultCallback callback;
	private int type;

	public SubmitCallChargeTask(ResultCallback callback, int type) {
		super();
		this.callback = callback;
		this.type = type;
	}

	@Override
	protected Object doInBackground(Object[] params) throws JSONException {
		HttpResult httpResult = ServerApi.setCallCharge((String) params[0]);
		return httpResult.success && httpResult.code == 200
				&& new JSONObject(httpResult.body).optInt("errno", -1) == 0;
	}

	@Override
	protected void onPostExecute(Object result) {
		if (callback != null) {
			callback.onResult(type, AppHelper.singletonMap("", result));
		}
	}
}
