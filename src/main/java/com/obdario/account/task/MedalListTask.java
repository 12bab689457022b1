package com.obdario.account.task;

import com.obdario.common.asynctask.AsyncTaskBase;
import com.obdario.gsontype.ServerResponseParser;
import com.obdario.html.HttpHelper.HttpResult;
import com.obdario.html.ServerApi;
import com.obdario.net.callback.ResultCallback;

import java.util.HashMap;

/**
 * Loads a user's medals (gift./medal_list.php) and reports the parsed list as "list" under the
 * given code (null on failure).
 */
public class MedalListTask extends AsyncTaskBase {
	private ResultCallback listener;
	private int code;

	public MedalListTask(ResultCallback listener, int code) {
		this.listener = listener;
		this.code = code;
	}

	@Override
	protected Object doInBackground(Object[] paramsArr) {
		HttpResult httpResult = ServerApi.getMedalList((String) paramsArr[0]);
		if (httpResult.success && httpResult.code == 200) {
			return new ServerResponseParser().parseMedalList(httpResult.body);
		}
		return null;
	}

	@Override
	protected void onPostExecute(Object result) {
		HashMap<String, Object> dataMap = new HashMap<String, Object>();
		dataMap.put("list", result);
		if (listener != null) {
			listener.onResult(code, dataMap);
		}
	}
}
