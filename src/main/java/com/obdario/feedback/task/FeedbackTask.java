package com.obdario.feedback.task;

import app.helper.AppHelper;
import com.obdario.common.asynctask.AsyncTaskBase;
import com.obdario.net.callback.ResultCallback;
import com.obdario.html.ServerApi;
import com.obdario.html.HttpHelper.HttpResult;

import java.util.HashMap;

/**
 * Sends the feedback form (setting./feedback.php, params: contact, content) and reports the reply
 * text under "result" with code 1 (null when the request failed).
 */
public class FeedbackTask extends AsyncTaskBase {
	private ResultCallback listener = null;

	public FeedbackTask(ResultCallback listener) {
		this.listener = listener;
	}

	@Override
	protected Object doInBackground(Object[] paramsArr) {
		String[] params = (String[]) paramsArr;
		HttpResult httpResult = ServerApi.sendFeedback(params[0], params[1]);
		String result = null;
		if (httpResult.success && httpResult.code == 200) {
			result = httpResult.body;
		}
		return result;
	}

	@Override
	protected void onPostExecute(Object result) {
		HashMap dataMap = AppHelper.singletonMap("result", (String) result);
		if (listener != null) {
			listener.onResult(1, dataMap);
		}
	}
}
