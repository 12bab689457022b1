package com.obdario.match.task;

import app.dimen.DensityUtil;
import com.obdario.common.asynctask.AsyncTaskBase;
import com.obdario.net.callback.ResultCallback;
import com.obdario.html.ServerApi;
import com.obdario.html.HttpHelper.HttpResult;
import com.obdario.user.model.UserInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Loads the users waiting in the voice match queue (chat./init.php) and hands them to the listener
 * under "users" with code 1 (an empty list when the request failed).
 */
public class QueueUsersTask extends AsyncTaskBase {
	private ResultCallback listener;

	public QueueUsersTask(ResultCallback listener) {
		this.listener = listener;
	}

	@Override
	protected Object doInBackground(Object[] paramsArr) {
		List<UserInfo> users = new ArrayList<UserInfo>();
		HttpResult httpResult = ServerApi.getChatInit();
		if (httpResult.success && httpResult.code == 200) {
			JSONObject json = DensityUtil.parseJson(httpResult.body, false);
			JSONObject data = json == null ? null : json.optJSONObject("data");
			JSONArray list = data == null ? null : data.optJSONArray("users");
			for (int i = 0; list != null && i < list.length(); i++) {
				UserInfo user = new UserInfo();
				user.setUserid(list.optJSONObject(i).optString("userid"));
				user.setAvatar(list.optJSONObject(i).optString("avatar"));
				users.add(user);
			}
		}
		return users;
	}

	@Override
	protected void onPostExecute(Object result) {
		HashMap<String, Object> dataMap = new HashMap<String, Object>();
		dataMap.put("users", result);
		listener.onResult(1, dataMap);
	}
}
