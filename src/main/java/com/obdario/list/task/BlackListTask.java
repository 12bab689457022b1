package com.obdario.list.task;

import com.obdario.common.asynctask.AsyncTaskBase;
import com.obdario.gsontype.ServerResponseParser;
import com.obdario.html.HttpHelper.HttpResult;
import com.obdario.html.ServerApi;
import com.obdario.net.callback.ResultCallback;

import app.helper.AppHelper;

import org.json.JSONException;

/**
 * 黑名单（friend/blacklist.php）；参数为 offset、limit。回调 id 1，"list" 下为用户列表。
 */
public class BlackListTask extends AsyncTaskBase {

	private ResultCallback callback;

	public BlackListTask(ResultCallback callback) {
		super();
		this.callback = callback;
	}

	@Override
	protected Object doInBackground(Object[] params) throws JSONException {
		HttpResult httpResult = ServerApi.getBlackList((String) params[0], (String) params[1]);
		return new ServerResponseParser().parseUserList(httpResult.success && httpResult.code == 200 ? httpResult.body : "");
	}

	@Override
	protected void onPostExecute(Object result) {
		if (callback != null) {
			callback.onResult(1, AppHelper.singletonMap("list", result));
		}
	}
}
