/*
 * Sends agreeJoinFamily in the background with three String parameters and reports the response
 * body to the listener under code 102.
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

public class TripleQueryTask extends AsyncTaskBase {
	private ResultCallback listener = null;
	public TripleQueryTask(ResultCallback listener){
		this.listener = listener;
	}

	@Override
	protected Object doInBackground(Object[] paramsArr) throws JSONException {
		// paramsArr needs at least three String entries; a shorter array or another type throws
		// before the request.
		HttpResult httpResult = ServerApi.agreeJoinFamily((String) paramsArr[0], (String) paramsArr[1], (String) paramsArr[2]);
		String resultStr = null;
		if (httpResult.success && httpResult.code == 200) {
			resultStr = httpResult.body;
		}
		// A failure or empty body becomes "", so the listener gets a String under "resultStr".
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
			// Code 102 is shared with StringPairTask.
			listener.onResult(102, dataMap);
		}
	}
}
