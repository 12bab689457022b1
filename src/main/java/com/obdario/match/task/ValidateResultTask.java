package com.obdario.match.task;

import app.dimen.DensityUtil;
import com.obdario.common.asynctask.AsyncTaskBase;
import com.obdario.match.entity.MatchedGirl;
import com.obdario.net.callback.ResultCallback;
import com.obdario.html.ServerApi;
import com.obdario.html.HttpHelper.HttpResult;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Joins the voice match queue (chat./start.php) with the user's gender and call type. The listener
 * gets, under its action code, "result" (true when the server took the user in) and, when the
 * server paired the user at once, "matchedGirl" (the other user).
 */
public class ValidateResultTask extends AsyncTaskBase {
	private ResultCallback listener;
	private int action;

	public ValidateResultTask(ResultCallback listener, int action) {
		this.listener = listener;
		this.action = action;
	}

	@Override
	protected Object doInBackground(Object[] paramsArr) {
		HttpResult httpResult = ServerApi.startChat(Integer.parseInt((String) paramsArr[0]), Integer.parseInt((String) paramsArr[1]));
		HashMap<String, Object> dataMap = new HashMap<String, Object>();
		dataMap.put("result", false);
		if (httpResult.success && httpResult.code == 200) {
			JSONObject json = DensityUtil.parseJson(httpResult.body, false);
			dataMap.put("result", DensityUtil.getInt(json, "errno", -1) == 0);
			JSONObject data = json == null ? null : json.optJSONObject("data");
			if (data != null && data.optString("userid").length() > 0) {
				MatchedGirl matchedGirl = new MatchedGirl();
				matchedGirl.setUserid(data.optString("userid"));
				matchedGirl.setNickname(data.optString("nickname"));
				matchedGirl.setAvatar(data.optString("avatar"));
				matchedGirl.setSignsound(data.optString("signsound"));
				dataMap.put("matchedGirl", matchedGirl);
			}
		}
		return dataMap;
	}

	@Override
	protected void onPostExecute(Object result) {
		listener.onResult(action, (HashMap<String, Object>) result);
	}
}
