package com.obdario.list.task;

import com.obdario.common.asynctask.AsyncTaskBase;
import com.obdario.common.util.TextParseUtil;
import com.obdario.html.HttpHelper.HttpResult;
import com.obdario.html.ServerApi;
import com.obdario.net.callback.ResultCallback;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 喜欢/关注关系的请求，type 决定请求并原样回给回调：1001 我喜欢的（offset、time），1002 喜欢我的（offset、time），
 * 1003 删除我喜欢的、1004 删除喜欢我的、2 取消关注（用户 id）。"result" 下为响应正文，"" 下为是否成功（errno 为 0）。
 */
public class LikeListRequest extends AsyncTaskBase {

	private ResultCallback callback;
	private int type;

	public LikeListRequest(ResultCallback callback, int type) {
		super();
		this.callback = callback;
		this.type = type;
	}

	@Override
	protected Object doInBackground(Object[] params) throws JSONException {
		String first = (String) params[0];
		HttpResult httpResult = null;
		switch (type) {
			case 1001:
				httpResult = ServerApi.getFavoriteList(first);
				break;
			case 1002:
				httpResult = ServerApi.getFavoritedList("", first, (String) params[1]);
				break;
			case 1003:
				httpResult = ServerApi.deleteFavorite(first);
				break;
			case 1004:
				httpResult = ServerApi.deleteFavorited(first);
				break;
			case 2:
				httpResult = ServerApi.deleteFollow(Long.parseLong(first));
				break;
		}
		String body = httpResult != null && httpResult.success && httpResult.code == 200 ? httpResult.body : "";
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("result", body);
		map.put("", TextParseUtil.isNotNullOrLiteralNull(body) && new JSONObject(body).optInt("errno", -1) == 0);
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
