package com.obdario.net.request2;

import app.helper.AppHelper;
import com.obdario.common.asynctask.AsyncTaskBase;
import com.obdario.html.HttpHelper.HttpResult;
import com.obdario.html.ServerApi;
import com.obdario.net.callback.ResultCallback;

import java.util.HashMap;

/**
 * Loads the new-visitor and fan counts (friend./visitor_blognew_count.php) and reports the reply
 * text as "visitorNum" under the given code (null on failure).
 */
public class VisitorNumTask extends AsyncTaskBase {
	private ResultCallback listener;
	private int code;

	public VisitorNumTask(ResultCallback listener, int code) {
		this.listener = listener;
		this.code = code;
	}

	@Override
	protected Object doInBackground(Object[] paramsArr) {
		HttpResult httpResult = ServerApi.getVisitorBlogCount();
		if (httpResult.success && httpResult.code == 200) {
			return httpResult.body;
		}
		return null;
	}

	@Override
	protected void onPostExecute(Object result) {
		HashMap dataMap = AppHelper.singletonMap("visitorNum", (String) result);
		if (listener != null) {
			listener.onResult(code, dataMap);
		}
	}
}
