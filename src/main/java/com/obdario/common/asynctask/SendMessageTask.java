package com.obdario.common.asynctask;

import app.helper.AppHelper;
import com.obdario.net.callback.ResultCallback;
import com.obdario.html.ServerApi;
import com.obdario.html.HttpHelper.HttpResult;

import java.util.HashMap;

/**
 * Follows the recommended users picked after registering: the one parameter is the ready query
 * ("userid[]=5&userid[]=9") for friend./addfollow.php. The reply text goes to the listener under
 * "resultStr" with code 100 (null when the request failed).
 */
public class SendMessageTask extends AsyncTaskBase {
	private ResultCallback listener = null;

	public SendMessageTask(ResultCallback listener) {
		this.listener = listener;
	}

	@Override
	protected Object doInBackground(Object[] paramsArr) {
		HttpResult httpResult = ServerApi.addFollowRaw((String) paramsArr[0]);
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
			listener.onResult(100, dataMap);
		}
	}
}
