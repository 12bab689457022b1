package com.obdario.net.request2;

import com.obdario.common.asynctask.AsyncTaskBase;
import com.obdario.common.util.AppUtils;
import com.obdario.html.HttpHelper.HttpResult;
import com.obdario.html.ServerApi;
import com.obdario.net.callback.ResultCallback;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Removes a guard from the current user (friend./reject_watch). Param: the user id. The listener gets "errno" (-1 on failure) and "content" under code 1.
 */
public class KickGuardTask extends AsyncTaskBase {
	private ResultCallback listener;

	public KickGuardTask(ResultCallback listener) {
		this.listener = listener;
	}

	@Override
	protected Object doInBackground(Object[] paramsArr) {
		HttpResult httpResult = ServerApi.rejectWatch((String) paramsArr[0]);
		if (httpResult.success && httpResult.code == 200) {
			return httpResult.body;
		}
		return null;
	}

	@Override
	protected void onPostExecute(Object result) {
		JSONObject json = result == null ? null : AppUtils.parseJsonObject((String) result, false);
		HashMap<String, Object> dataMap = new HashMap<String, Object>();
		dataMap.put("errno", json == null ? -1 : json.optInt("errno", -1));
		dataMap.put("content", json == null ? "" : json.optString("content"));
		if (listener != null) {
			listener.onResult(1, dataMap);
		}
	}
}
