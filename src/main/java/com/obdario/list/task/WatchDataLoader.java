package com.obdario.list.task;

import com.obdario.common.asynctask.AsyncTaskBase;
import com.obdario.gsontype.ServerResponseParser;
import com.obdario.html.HttpHelper.HttpResult;
import com.obdario.html.ServerApi;
import com.obdario.net.callback.ResultCallback;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 守护列表：类型 0 为守护我的（friend/watchme），其他为我守护的（friend/mywatch.php）。
 * 请求成功时以 "list" 交给回调，失败时交一个空的 map。
 */
public class WatchDataLoader extends AsyncTaskBase {

	private ResultCallback callback;
	private int type;

	public WatchDataLoader(ResultCallback callback) {
		super();
		this.callback = callback;
	}

	@Override
	protected Object doInBackground(Object[] params) throws JSONException {
		type = (Integer) params[0];
		HttpResult httpResult = type == 0 ? ServerApi.getWatchMe() : ServerApi.getMyWatch();
		HashMap<String, Object> map = new HashMap<String, Object>();
		if (httpResult.success && httpResult.code == 200) {
			map.put("list", new ServerResponseParser().parseWatchList(type, httpResult.body));
		}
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
