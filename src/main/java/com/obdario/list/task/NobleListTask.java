package com.obdario.list.task;

import com.dorrerel.tools.SharePreferenceHelp;
import com.obdario.common.asynctask.AsyncTaskBase;
import com.obdario.control.init.ApplicationBase;
import com.obdario.html.HttpHelper.HttpResult;
import com.obdario.html.ServerApi;
import com.obdario.net.callback.ResultCallback;

import app.helper.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 贵族等级（setting/nobility_info.php）：成功（errno 为 0）时把响应存进偏好 "NOBLE_INFOS"，回调 id 3，"suc" 下为是否成功。
 */
public class NobleListTask extends AsyncTaskBase {

	private ResultCallback callback;

	public NobleListTask(ResultCallback callback) {
		super();
		this.callback = callback;
	}

	@Override
	protected Object doInBackground(Object[] params) throws JSONException {
		HttpResult httpResult = ServerApi.getNobilityInfo();
		if (httpResult.success && httpResult.code == 200 && new JSONObject(httpResult.body).optInt("errno", -1) == 0) {
			SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("NOBLE_INFOS", httpResult.body);
			return true;
		}
		return false;
	}

	@Override
	protected void onPostExecute(Object result) {
		if (callback != null) {
			callback.onResult(3, AppHelper.singletonMap("suc", result));
		}
	}
}
