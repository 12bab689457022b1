package com.obdario.net.request2;

import com.obdario.common.asynctask.AsyncTaskBase;
import com.obdario.common.util.TextParseUtil;
import com.obdario.gsontype.ServerResponseParser;
import com.obdario.html.HttpHelper.HttpResult;
import com.obdario.html.ServerApi;
import com.obdario.net.callback.ResultCallback;

import java.util.HashMap;

/**
 * Loads a user's profile (user./al_getinfo.php). Params: user id, then optionally longitude and
 * latitude, which the server uses for the distance. The listener gets, under the given code,
 * "userInfo" (the parsed UserInfo, null on failure) and "result" (the reply text).
 */
public class UserInfoTask extends AsyncTaskBase {
	private ResultCallback listener;
	private int code;

	public UserInfoTask(ResultCallback listener, int code) {
		this.listener = listener;
		this.code = code;
	}

	@Override
	protected Object doInBackground(Object[] paramsArr) {
		String userId = (String) paramsArr[0];
		HttpResult httpResult;
		if (paramsArr.length >= 3) {
			httpResult = ServerApi.getUserInfoByLocation(userId, TextParseUtil.parseDoubleQuiet((String) paramsArr[1]),
					TextParseUtil.parseDoubleQuiet((String) paramsArr[2]));
		} else {
			httpResult = ServerApi.getUserInfo(userId);
		}
		if (httpResult.success && httpResult.code == 200) {
			return httpResult.body;
		}
		return null;
	}

	@Override
	protected void onPostExecute(Object result) {
		HashMap<String, Object> dataMap = new HashMap<String, Object>();
		dataMap.put("result", result);
		dataMap.put("userInfo", result == null ? null : new ServerResponseParser().parseUserInfo((String) result));
		if (listener != null) {
			listener.onResult(code, dataMap);
		}
	}
}
