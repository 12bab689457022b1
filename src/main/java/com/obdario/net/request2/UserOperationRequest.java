package com.obdario.net.request2;

import com.obdario.common.asynctask.AsyncTaskBase;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.TextParseUtil;
import com.obdario.html.HttpHelper.HttpResult;
import com.obdario.html.ServerApi;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.net.callback.ResultCallback;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Blocks a user (friend./addblack.php). Params: user id, where it was done from. The listener gets
 * "suc" (errno 0) as action 4 when it is the profile screen and as action 2 for the chat screens,
 * the codes those screens handle the block under.
 */
public class UserOperationRequest extends AsyncTaskBase {
	private ResultCallback listener;

	public UserOperationRequest(ResultCallback listener) {
		this.listener = listener;
	}

	@Override
	protected Object doInBackground(Object[] paramsArr) {
		HttpResult httpResult = ServerApi.addBlack(TextParseUtil.parseLongQuiet((String) paramsArr[0]), (String) paramsArr[1]);
		if (httpResult.success && httpResult.code == 200) {
			JSONObject json = AppUtils.parseJsonObject(httpResult.body, false);
			return json != null && json.optInt("errno", -1) == 0;
		}
		return false;
	}

	@Override
	protected void onPostExecute(Object result) {
		HashMap<String, Object> dataMap = new HashMap<String, Object>();
		dataMap.put("suc", result);
		if (listener != null) {
			listener.onResult(listener instanceof UserInfoDetailActivity ? 4 : 2, dataMap);
		}
	}
}
