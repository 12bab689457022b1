package com.obdario.account.task;

import com.obdario.common.asynctask.AsyncTaskBase;
import com.obdario.gsontype.ServerResponseParser;
import com.obdario.html.HttpHelper.HttpResult;
import com.obdario.html.ServerApi;
import com.obdario.net.callback.ResultCallback;

import app.helper.AppHelper;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * 用户的勋章（gift/medal_list.php，参数为用户 id），"list" 下为勋章列表。
 */
public class MedalListTask extends AsyncTaskBase {

	private ResultCallback callback;
	private int type;

	public MedalListTask(ResultCallback callback, int type) {
		super();
		this.callback = callback;
		this.type = type;
	}

	@Override
	protected Object doInBackground(Object[] params) throws JSONException {
		HttpResult httpResult = ServerApi.getMedalList((String) params[0]);
		java.util.List list = new ServerResponseParser().parseMedalList(httpResult.success && httpResult.code == 200 ? httpResult.body : "");
		return list != null ? new ArrayList(list) : new ArrayList();
	}

	@Override
	protected void onPostExecute(Object result) {
		if (callback != null) {
			callback.onResult(type, AppHelper.singletonMap("list", result));
		}
	}
}
