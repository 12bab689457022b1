package com.obdario.net.request2;

import com.obdario.common.asynctask.AsyncTaskBase;
import com.obdario.common.util.TextParseUtil;
import com.obdario.gsontype.ServerResponseParser;
import com.obdario.html.HttpHelper.HttpResult;
import com.obdario.html.ServerApi;
import com.obdario.net.callback.ResultCallback;

import app.helper.AppHelper;

import org.json.JSONException;

/**
 * 广告位（webad/ad.php?flag=），参数为广告位编号；回调 id 2，"adInfo" 下为广告。
 */
public class AdRequestTask extends AsyncTaskBase {

	private ResultCallback callback;

	public AdRequestTask(ResultCallback callback) {
		super();
		this.callback = callback;
	}

	@Override
	protected Object doInBackground(Object[] params) throws JSONException {
		HttpResult httpResult = ServerApi.getAdList(TextParseUtil.parseIntQuiet((String) params[0]));
		return new ServerResponseParser().parseAdInfo(httpResult.success && httpResult.code == 200 ? httpResult.body : "");
	}

	@Override
	protected void onPostExecute(Object result) {
		if (callback != null) {
			callback.onResult(2, AppHelper.singletonMap("adInfo", result));
		}
	}
}
