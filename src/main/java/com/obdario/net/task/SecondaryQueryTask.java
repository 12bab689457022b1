/*
 * Sends uploadFamilyAttachment in the background with two String parameters and reports the
 * response body to the listener under code 101.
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

public class SecondaryQueryTask extends AsyncTaskBase {
	private ResultCallback listener = null;
	public SecondaryQueryTask(ResultCallback listener){
		this.listener = listener;
	}

	@Override
	protected Object doInBackground(Object[] paramsArr) throws JSONException {
		// Both entries must be Strings; any other type throws ClassCastException before the upload
		// starts.
		HttpResult httpResult = ServerApi.uploadFamilyAttachment((String) paramsArr[0], (String) paramsArr[1]);
		String resultStr = null;
		if (httpResult.success && httpResult.code == 200) {
			resultStr = httpResult.body;
		}
		// Failed, non-200 and empty responses become "", so the listener can treat an empty string
		// as no result.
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
			// Code 101 is shared with several other tasks in this package.
			listener.onResult(101, dataMap);
		}
	}
}
