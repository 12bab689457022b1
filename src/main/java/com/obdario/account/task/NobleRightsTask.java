package com.obdario.account.task;

import com.dorrerel.tools.SharePreferenceHelp;
import com.obdario.common.asynctask.AsyncTaskBase;
import com.obdario.control.init.ApplicationBase;
import com.obdario.html.HttpHelper.HttpResult;
import com.obdario.html.ServerApi;
import com.obdario.more.view.MyNobleActivity;
import com.obdario.net.callback.ResultCallback;

import app.helper.AppHelper;

import org.json.JSONException;

/**
 * 我的贵族（user/mynobility.php）：成功时把响应存进偏好 "MY_NOBLE_INFO" + 用户 id，再以
 * MyNobleActivity.refreshWhat 通知回调。
 */
public class NobleRightsTask extends AsyncTaskBase {

	private ResultCallback callback;

	public NobleRightsTask(ResultCallback callback) {
		super();
		this.callback = callback;
	}

	@Override
	protected Object doInBackground(Object[] params) throws JSONException {
		String userId = ApplicationBase.userInfo.getUserid();
		HttpResult httpResult = ServerApi.getMyNobility(userId);
		if (httpResult.success && httpResult.code == 200) {
			SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("MY_NOBLE_INFO" + userId, httpResult.body);
			return true;
		}
		return false;
	}

	@Override
	protected void onPostExecute(Object result) {
		if (callback != null) {
			callback.onResult(MyNobleActivity.refreshWhat, AppHelper.singletonMap("suc", result));
		}
	}
}
