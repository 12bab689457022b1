package com.obdario.vip.task;

import app.helper.AppHelper;
import com.obdario.common.asynctask.AsyncTaskBase;
import com.obdario.common.util.AppUtils;
import com.obdario.control.init.ApplicationBase;
import com.obdario.net.callback.ResultCallback;
import com.obdario.html.ServerApi;
import com.obdario.html.HttpHelper.HttpResult;

import org.json.JSONObject;

/**
 * Loads the privilege switches (setting./nobility_setting.php: per key an object with is_show, msg,
 * name and status) and caches the reply's "data" under "settingVisibleInfo" + user id, where
 * VipRightsSettingsActivity reads it. The listener gets
 * code 1 with "suc" (true when errno is 0 and the data was stored).
 */
public class RightsSettingsLoadTask extends AsyncTaskBase {
	private ResultCallback listener;

	public RightsSettingsLoadTask(ResultCallback listener) {
		this.listener = listener;
	}

	@Override
	protected Object doInBackground(Object[] paramsArr) {
		HttpResult httpResult = ServerApi.getNobilitySetting();
		if (httpResult.success && httpResult.code == 200) {
			JSONObject json = AppUtils.parseJsonObject(httpResult.body, false);
			String data = AppUtils.optStringOrNull(json, "data");
			if (AppUtils.optIntOrDefault(json, "errno", -1) == 0 && data != null) {
				AppUtils.saveStringPreference(AppHelper.newBuilderFrom("settingVisibleInfo").append(ApplicationBase.userInfo.getUserid()).toString(), data);
				return true;
			}
		}
		return false;
	}

	@Override
	protected void onPostExecute(Object result) {
		if (listener != null) {
			listener.onResult(1, AppHelper.singletonMap("suc", result));
		}
	}
}
