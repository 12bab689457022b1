package com.obdario.net.request2;

import com.obdario.common.asynctask.AsyncTaskBase;
import com.obdario.common.util.AppUtils;
import com.obdario.html.HttpHelper.HttpResult;
import com.obdario.html.ServerApi;
import com.obdario.net.callback.ResultCallback;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Turns anonymous guarding of a user on ("1") or off ("2") (friend./dissolve_watch with a type,
 * ServerApi.dissolveWatchWithType). Params: the user id, the mode. The listener gets "errno" (-1 on
 * failure; 502 = not enough coins) and "content" under code 2.
 */
public class AnonymousGuardTask extends AsyncTaskBase {
	private ResultCallback listener;

	public AnonymousGuardTask(ResultCallback listener) {
		this.listener = listener;
	}

	@Override
	protected Object doInBackground(Object[] paramsArr) {
		HttpResult httpResult = ServerApi.dissolveWatchWithType((String) paramsArr[0], (String) paramsArr[1]);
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
			listener.onResult(2, dataMap);
		}
	}
}
