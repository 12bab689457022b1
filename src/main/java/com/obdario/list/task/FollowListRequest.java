package com.obdario.list.task;

import com.obdario.common.asynctask.AsyncTaskBase;
import com.obdario.gsontype.ServerResponseParser;
import com.obdario.html.HttpHelper.HttpResult;
import com.obdario.html.ServerApi;
import com.obdario.net.callback.ResultCallback;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 粉丝列表（friend/funslist.php）；参数为 offset、上次的 backtime。"list" 下为用户，"backtime" 下为本次的时间戳。
 */
public class FollowListRequest extends AsyncTaskBase {

	private ResultCallback callback;
	private int type;

	public FollowListRequest(ResultCallback callback, int type) {
		super();
		this.callback = callback;
		this.type = type;
	}

	@Override
	protected Object doInBackground(Object[] params) throws JSONException {
		HttpResult httpResult = ServerApi.getFunsList("", (String) params[0], (String) params[1]);
		String body = httpResult.success && httpResult.code == 200 ? httpResult.body : "";
		ServerResponseParser parser = new ServerResponseParser();
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("list", parser.parseFollowerList(body));
		map.put("backtime", parser.parseTimestamp(body));
		return map;
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void onPostExecute(Object result) {
		if (callback != null) {
			callback.onResult(type, (HashMap<String, Object>) result);
		}
	}
}
