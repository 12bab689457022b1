package com.obdario.list.asynctask;

import com.obdario.common.asynctask.AsyncTaskBase;
import com.obdario.gsontype.ServerResponseParser;
import com.obdario.html.HttpHelper.HttpResult;
import com.obdario.html.ServerApi;
import com.obdario.net.callback.ResultCallback;

import app.helper.AppHelper;

import org.json.JSONException;

/**
 * 通话价格选项（setting/callcharge.php），"" 下为选项列表。
 */
public class LoadCallChargeTask extends AsyncTaskBase {

	private ResultCallback callback;
	private int type;

	public LoadCallChargeTask(ResultCallback callback, int type) {
		super();
		this.callback = callback;
		this.type = type;
	}

	@Override
	protected Object doInBackground(Object[] params) throws JSONException {
		HttpResult httpResult = ServerApi.getCallCharge();
		return new ServerResponseParser().parseCallChargeList(httpResult.success && httpResult.code == 200 ? httpResult.body : "");
	}

	@Override
	protected void onPostExecute(Object result) {
		if (callback != null) {
			callback.onResult(type, AppHelper.singletonMap("", result));
		}
	}
}
