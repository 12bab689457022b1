package com.obdario.common.asynctask;

import app.helper.AppHelper;
import com.obdario.control.config.ServerConfig;
import com.obdario.html.HttpHelper.HttpResult;
import com.obdario.html.NetworkUtil;
import com.obdario.html.ServerApi;
import com.obdario.net.callback.ResultCallback;

import java.util.HashMap;

/**
 * Background login with the stored token (user./al_login.php). Params: server address, server
 * port, network type, token, user id. The reply text goes to the listener as id 1000 under
 * "resultStr" (null when the request failed).
 */
public class LoginAsyncTask extends AsyncTaskBase {
	private ResultCallback listener;

	public LoginAsyncTask(ResultCallback listener) {
		this.listener = listener;
	}

	@Override
	protected Object doInBackground(Object[] paramsArr) {
		HttpResult httpResult = ServerApi.loginByToken(ServerConfig.getUdid(), ServerConfig.getImei(),
				NetworkUtil.getMacAddress(), (String) paramsArr[3], (String) paramsArr[4]);
		String resultStr = null;
		if (httpResult != null && httpResult.success && httpResult.code == 200) {
			resultStr = httpResult.body;
		}
		return resultStr;
	}

	@Override
	protected void onCancelled() {}

	@Override
	protected void onPostExecute(Object result) {
		HashMap dataMap = AppHelper.singletonMap("resultStr", (String) result);
		if (listener != null) {
			listener.onResult(1000, dataMap);
		}
	}
}
