/*
 * Fetches a quit-family list in the background from two Integer parameters, unboxed to int, and
 * reports the response body to the listener under code 101.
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

public class PairCountTask extends AsyncTaskBase {
	private ResultCallback listener = null;
	public PairCountTask(ResultCallback listener){
		this.listener = listener;
	}

	@Override
	protected Object doInBackground(Object[] paramsArr) throws JSONException {
		// Both entries must be Integer objects. A String such as "1" throws ClassCastException
		// here, unlike MixedArgsTask, which parses strings.
		HttpResult httpResult = ServerApi.getQuitFamilyList(((Integer) paramsArr[0]).intValue(), ((Integer) paramsArr[1]).intValue());
		String resultStr = null;
		if (httpResult.success && httpResult.code == 200) {
			resultStr = httpResult.body;
		}
		// Failed, non-200 or empty responses become "", so the listener reads a String even when
		// nothing useful came back.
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
			listener.onResult(101, dataMap);
		}
	}
}
