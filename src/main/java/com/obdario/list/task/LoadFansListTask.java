package com.obdario.list.task;

import com.obdario.common.asynctask.AsyncTaskBase;
import com.obdario.gsontype.ServerResponseParser;
import com.obdario.html.HttpHelper.HttpResult;
import com.obdario.html.ServerApi;
import com.obdario.net.callback.ResultCallback;

import app.helper.AppHelper;

import org.json.JSONException;

/**
 * 关注列表（friend/followlist.php）；参数为 offset。"list" 下为用户。
 */
public class LoadFansListTask extends AsyncTaskBase {

	private ResultCallback callback;
	private int type;

	public LoadFansListTask(ResultCallback callback, int type) {
		super();
		this.callback = callback;
		this.type = type;
	}

	@Override
	protected Object doInBackground(Object[] params) throws JSONException {
		HttpResult httpResult = ServerApi.getFollowList((String) params[0]);
		return new ServerResponseParser().parseUserList(httpResult.success && httpResult.code == 200 ? httpResult.body : "");
	}

	@Override
	protected void onPostExecute(Object result) {
		if (callback != null) {
			callback.onResult(type, AppHelper.singletonMap("list", result));
		}
	}
}
