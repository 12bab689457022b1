package com.obdario.list.task;

import com.obdario.common.asynctask.AsyncTaskBase;
import com.obdario.html.HttpHelper.HttpResult;
import com.obdario.html.ServerApi;
import com.obdario.net.callback.ResultCallback;

import app.helper.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 取消拉黑（friend/revertblack.php）；参数为用户 id。回调 id 3，"" 下为是否成功（errno 为 0）。
 */
public class CancelBlacklistTask extends AsyncTaskBase {

	private ResultCallback callback;

	public CancelBlacklistTask(ResultCallback callback) {
		super();
		this.callback = callback;
	}

	@Override
	protected Object doInBackground(Object[] params) throws JSONException {
		HttpResult httpResult = ServerApi.revertBlack((String) params[0]);
		return httpResult.success && httpResult.code == 200
				&& new JSONObject(httpResult.body).optInt("errno", -1) == 0;
	}

	@Override
	protected void onPostExecute(Object result) {
		if (callback != null) {
			callback.onResult(3, AppHelper.singletonMap("", result));
		}
	}
}
