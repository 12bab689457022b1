package com.obdario.vip.task;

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
 * VIP 商品与特权（setting/vipnew_info.php）：成功（errno 为 0）时把响应存进偏好 "VIP_INFOS"，回调 id 1，"suc" 下为是否成功。
 */
public class VipInfoLoadTask extends AsyncTaskBase {

	private ResultCallback callback;

	public VipInfoLoadTask(ResultCallback callback) {
		super();
		this.callback = callback;
	}

	@Override
	protected Object doInBackground(Object[] params) throws JSONException {
		HttpResult httpResult = ServerApi.getVipInfo();
		if (httpResult.success && httpResult.code == 200 && new JSONObject(httpResult.body).optInt("errno", -1) == 0) {
			SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("VIP_INFOS", httpResult.body);
			return true;
		}
		return false;
	}

	@Override
	protected void onPostExecute(Object result) {
		if (callback != null) {
			callback.onResult(1, AppHelper.singletonMap("suc", result));
		}
	}
}
