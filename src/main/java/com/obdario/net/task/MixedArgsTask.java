/*
 * Fetches a family member list in the background and reports the body to the listener under code
 * 101. paramsArr needs four Strings. The middle two must parse as integers, or
 * NumberFormatException is thrown before any request is made.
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

public class MixedArgsTask extends AsyncTaskBase {
	private ResultCallback listener = null;
	public MixedArgsTask(ResultCallback listener){
		this.listener = listener;
	}

	@Override
	protected Object doInBackground(Object[] paramsArr) throws JSONException {
		// the second and third parameters arrive as strings and are sent as numbers
		HttpResult httpResult = ServerApi.getFamilyMemberList((String) paramsArr[0], Integer.parseInt((String) paramsArr[1]), Integer.parseInt((String) paramsArr[2]), (String) paramsArr[3]);
		String resultStr = null;
		// Only a call marked successful with status 200 supplies the body; otherwise resultStr
		// stays null for the check below.
		if (httpResult.success && httpResult.code == 200) {
			resultStr = httpResult.body;
		}
		// If isEmpty treats null as empty, failures reach the listener as "" instead of null.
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
			// Code 101 is fixed and shared with several other tasks, so a listener used by more
			// than one cannot tell them apart by code.
			listener.onResult(101, dataMap);
		}
	}
}
