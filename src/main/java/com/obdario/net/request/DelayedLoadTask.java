package com.obdario.net.request;

import app.helper.AppHelper;
import com.obdario.common.asynctask.AsyncTaskBase;
import com.obdario.net.callback.ResultCallback;
import com.obdario.html.ServerApi;
import com.obdario.html.HttpHelper.HttpResult;

import java.util.HashMap;

/**
 * Loads the beauty-filter config (setting./beauty_config.php) and reports the reply text under
 * "resultStr" with the given code (null when the request failed).
 */
public class DelayedLoadTask extends AsyncTaskBase {
	private ResultCallback listener = null;
	private int code;

	public DelayedLoadTask(ResultCallback listener, int code) {
		this.listener = listener;
		this.code = code;
	}

	@Override
	protected Object doInBackground(Object[] paramsArr) {
		HttpResult httpResult = ServerApi.getBeautyConfig();
		String resultStr = null;
		if (httpResult.success && httpResult.code == 200) {
			resultStr = httpResult.body;
		}
		return resultStr;
	}

	@Override
	protected void onPostExecute(Object result) {
		HashMap dataMap = AppHelper.singletonMap("resultStr", (String) result);
		if (listener != null) {
			listener.onResult(code, dataMap);
		}
	}
}
