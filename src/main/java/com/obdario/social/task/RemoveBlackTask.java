package com.obdario.social.task;

import com.obdario.common.asynctask.AsyncTaskBase;
import com.obdario.html.HttpHelper.HttpResult;
import com.obdario.html.ServerApi;
import com.obdario.net.callback.ResultCallback;

import app.helper.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人资料页的移出黑名单（friend/revertblack.php，参数为用户 id）：回调 id 6，"suc" 下为是否成功。
 */
public class RemoveBlackTask extends AsyncTaskBase {

	private ResultCallback callback;

	public RemoveBlackTask(ResultCallback callback) {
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
			callback.onResult(6, AppHelper.singletonMap("suc", result));
		}
	}
}
