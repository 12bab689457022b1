/*
 * Sends createFamily in the background with two String parameters and reports the response body to
 * the listener under code 102.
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

public class StringPairTask extends AsyncTaskBase {
	private ResultCallback listener = null;
	public StringPairTask(ResultCallback listener){
		this.listener = listener;
	}

	@Override
	protected Object doInBackground(Object[] paramsArr) throws JSONException {
		// paramsArr needs at least two String entries, or this line throws before any request.
		HttpResult httpResult = ServerApi.createFamily((String) paramsArr[0], (String) paramsArr[1]);
		String resultStr = null;
		if (httpResult.success && httpResult.code == 200) {
			resultStr = httpResult.body;
		}
		// A failed, non-200 or empty response becomes "", so a listener checking for an empty
		// string catches each failure case.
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
			// Code 102 is also used by TripleQueryTask, so a listener shared by both cannot tell
			// them apart by code.
			listener.onResult(102, dataMap);
		}
	}
}
