/*
 * Runs one of several family-related server requests off the main thread, picked by a task type
 * fixed at construction, and passes the response body to a callback. doInBackground maps the type
 * to a ServerApi call and casts positional parameters to strings. It keeps the body only for a
 * successful 200 response. onPostExecute wraps that body under "resultStr" and reports it with the
 * same type, so one listener can tell several requests apart.
 */
package com.obdario.net.task;

import app.helper.AppHelper;
import com.obdario.common.asynctask.AsyncTaskBase;
import com.obdario.net.callback.ResultCallback;
import com.obdario.html.ServerApi;
import com.obdario.html.HttpHelper.HttpResult;

import java.util.HashMap;

import org.json.JSONException;

public class DispatchTask extends AsyncTaskBase {
	private ResultCallback listener = null;
	/**
	 * Selects the request in doInBackground and goes back to the listener as the result code; the
	 * default 0 matches no case.
	 */
	private int taskType = 0;

	public DispatchTask(ResultCallback listener, int taskType){
		this.listener = listener;
		this.taskType = taskType;
	}

	@Override
	protected Object doInBackground(Object[] paramsArr) throws JSONException {
		// the task type selects the request; unknown types produce no request
		HttpResult httpResult = null;
		// Each case needs as many String entries in paramsArr as its call reads. Fewer entries
		// throw ArrayIndexOutOfBoundsException and non-String entries throw ClassCastException.
		// Cases 5 and 6 make the same setFamilyIntroduce call with the same arguments.
		switch (taskType) {
			case 1:
				httpResult = ServerApi.getFamilyDetail((String) paramsArr[0]);
				break;
			case 2:
				httpResult = ServerApi.joinFamily((String) paramsArr[0], (String) paramsArr[1]);
				break;
			case 3:
				httpResult = ServerApi.memberCheckin((String) paramsArr[0]);
				break;
			case 4:
				httpResult = ServerApi.quitFamily((String) paramsArr[0], (String) paramsArr[1]);
				break;
			case 5:
				httpResult = ServerApi.setFamilyIntroduce((String) paramsArr[0], (String) paramsArr[1], (String) paramsArr[2], (String) paramsArr[3]);
				break;
			case 6:
				httpResult = ServerApi.setFamilyIntroduce((String) paramsArr[0], (String) paramsArr[1], (String) paramsArr[2], (String) paramsArr[3]);
				break;
			case 7:
				httpResult = ServerApi.clearFamily((String) paramsArr[0], (String) paramsArr[1]);
				break;
			case 8:
				httpResult = ServerApi.getFamilyLiverList((String) paramsArr[0], (String) paramsArr[1], (String) paramsArr[2], (String) paramsArr[3]);
				break;
			case 9:
				httpResult = ServerApi.setFamilyMember((String) paramsArr[0], (String) paramsArr[1], (String) paramsArr[2], (String) paramsArr[3]);
				break;
			case 81:
				httpResult = ServerApi.inviteJoinFamily((String) paramsArr[0], (String) paramsArr[1]);
				break;
			case 82 :
				httpResult = ServerApi.getFamilyMedalList((String) paramsArr[0]);
				break;
			case 84 :
				httpResult = ServerApi.getFamilyAnnounce((String) paramsArr[0]);
				break;
			case 85 :
				httpResult = ServerApi.autoJoinFamily((String) paramsArr[0]);
				break;
		}

		String resultStr = null;
		// The null check covers unmatched types. Any failure leaves resultStr null, not empty, so
		// the listener can get null under "resultStr".
		if (httpResult != null && httpResult.success && httpResult.code == 200) {
			resultStr = httpResult.body;
		}

		return resultStr;
	}

	@Override
	protected void onCancelled() {}

	@Override
	protected void onPostExecute(Object result) {
		HashMap dataMap = AppHelper.singletonMap("resultStr", (String)result);
		// Negative types are never reported, but type 0 or any other unmatched type still reaches
		// the listener with a null result.
		if (listener != null && taskType > -1) {
			listener.onResult(taskType, dataMap);
		}
	}
}
