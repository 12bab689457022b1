/*
 * Fetches the join-family list in the background from two Integer parameters and reports the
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

public class PairRequestTask extends AsyncTaskBase {
	private ResultCallback listener = null;
	public PairRequestTask(ResultCallback listener){
		this.listener = listener;
	}

	@Override
	protected Object doInBackground(Object[] paramsArr) throws JSONException {
		// The argument shape matches PairCountTask: two boxed Integers, unboxed before the call.
		// Strings or a shorter array throw before any request.
		HttpResult httpResult = ServerApi.getJoinFamilyList(((Integer) paramsArr[0]).intValue(), ((Integer) paramsArr[1]).intValue());
		String resultStr = null;
		if (httpResult.success && httpResult.code == 200) {
			resultStr = httpResult.body;
		}
		// Failures and empty bodies become "", so the listener gets a String under "resultStr".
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
			// Code 100 is shared with NoArgTask and QuadStringTask.
			listener.onResult(100, dataMap);
		}
	}
}
