/*
 * Asks the server about family creation through checkCreateFamily and reports the response body to
 * the listener under code 100. Any parameters given to the task are ignored.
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

public class NoArgTask extends AsyncTaskBase {
	private ResultCallback listener = null;
	public NoArgTask(ResultCallback listener){
		this.listener = listener;
	}

	@Override
	protected Object doInBackground(Object[] paramsArr) throws JSONException {
		HttpResult httpResult = ServerApi.checkCreateFamily();
		String resultStr = null;
		// Only success together with status 200 supplies a body; any other outcome leaves null for
		// the empty check.
		if (httpResult.success && httpResult.code == 200) {
			resultStr = httpResult.body;
		}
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
			// Code 100 is also used by PairRequestTask and QuadStringTask, so the listener sees
			// these results under one code.
			listener.onResult(100, dataMap);
		}
	}
}
