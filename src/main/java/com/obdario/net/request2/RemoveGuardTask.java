package com.obdario.net.request2;

import com.obdario.common.asynctask.AsyncTaskBase;
import com.obdario.common.util.AppUtils;
import com.obdario.html.HttpHelper.HttpResult;
import com.obdario.html.ServerApi;
import com.obdario.net.callback.ResultCallback;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Ends the current user's guarding of a user (friend./dissolve_watch). Param: the user id. The listener gets "errno" (-1 on failure) and "content" under code 3.
 */
public class RemoveGuardTask extends AsyncTaskBase {
	private ResultCallback listener;

	public RemoveGuardTask(ResultCallback listener) {
		this.listener = listener;
	}

	@Override
	protected Object doInBackground(Object[] paramsArr) {
		HttpResult httpResult = ServerApi.dissolveWatch((String) paramsArr[0]);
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
			listener.onResult(3, dataMap);
		}
	}
}
