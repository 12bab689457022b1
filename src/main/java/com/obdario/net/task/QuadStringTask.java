/*
 * Calls getAssignMeMessageList in the background with four String parameters and reports the
 * response body to the listener under code 100.
 */
package com.obdario.net.task;

import app.helper.AppHelper;
import com.obdario.common.asynctask.AsyncTaskBase;
import com.obdario.common.util.TextParseUtil;
import com.obdario.net.callback.ResultCallback;
import com.obdario.html.ServerApi;
import com.obdario.html.HttpHelper.HttpResult;

import java.util.HashMap;

import org.json.JSONException;

public class QuadStringTask extends AsyncTaskBase {
	private ResultCallback listener = null;
	public QuadStringTask(ResultCallback listener){
		this.listener = listener;
	}

	@Override
	protected Object doInBackground(Object[] paramsArr) throws JSONException {
		// paramsArr needs four String entries. Fewer entries or another type throws here, and the
		// listener is never called.
		HttpResult httpResult = ServerApi.getAssignMeMessageList((String) paramsArr[0], (String) paramsArr[1], (String) paramsArr[2], (String) paramsArr[3]);
		String resultStr = null;
		if (httpResult.success && httpResult.code == 200) {
			resultStr = httpResult.body;
		}
		// A failure or empty body becomes "", so the listener always gets a String under
		// "resultStr".
		if (TextParseUtil.isEmpty(resultStr)) {
			resultStr = "";
		}
		return resultStr;
	}

	@Override
	protected void onCancelled() {}

	@Override
	protected void onPostExecute(Object result) {
		HashMap dataMap = AppHelper.singletonMap("resultStr", (String)result);
		if (listener != null) {
			// Code 100 is shared with NoArgTask and PairRequestTask.
			listener.onResult(100, dataMap);
		}
	}
}
