package com.obdario.account.task;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdario.common.asynctask.AsyncTaskBase;
import com.obdario.dynamic.entity.BlogBaseEntity;
import com.obdario.html.HttpHelper.HttpResult;
import com.obdario.html.ServerApi;
import com.obdario.net.callback.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人资料页的动态相册（blognew/blog_list.php，参数为用户 id）："list" 下为动态，"count" 下为响应的 count。
 */
public class BlogListTask extends AsyncTaskBase {

	private ResultCallback callback;
	private int type;

	public BlogListTask(ResultCallback callback, int type) {
		super();
		this.callback = callback;
		this.type = type;
	}

	@Override
	protected Object doInBackground(Object[] params) throws JSONException {
		HttpResult httpResult = ServerApi.getBlogList((String) params[0], "", "", 0, 20, "");
		HashMap<String, Object> map = new HashMap<String, Object>();
		ArrayList<BlogBaseEntity> list = new ArrayList<BlogBaseEntity>();
		if (httpResult.success && httpResult.code == 200) {
			JSONObject json = new JSONObject(httpResult.body);
			if (json.optInt("errno", -1) == 0 && json.optJSONArray("data") != null) {
				list = new Gson().fromJson(json.optJSONArray("data").toString(), new TypeToken<ArrayList<BlogBaseEntity>>() {
				}.getType());
			}
			map.put("count", json.optString("count"));
		}
		map.put("list", list);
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
