/*
 * Background task that fetches the ad list for a request type and stores the response body under
 * the liveHotAdInfo preference. It then hands the body to the callback with code 102 under the
 * resultStr key. A body counts only when the call succeeded with HTTP 200. Otherwise the callback
 * gets an empty string.
 */
package com.obdario.live.task;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.tools.AppLogs;
import com.obdario.html.HttpHelper;
import com.obdario.html.ServerApi;
import com.obdario.net.callback.ResultCallback;

import java.util.HashMap;

import org.json.JSONException;

public class HotAdInfoTask extends AsyncTask{
	private ResultCallback callback = null;
	public HotAdInfoTask(ResultCallback callback) {
		this.callback = callback;
	}
	@Override
	protected Object doInBackground(Object[] params) throws JSONException {
		// params must be a String array whose first element parses as an integer; otherwise
		// parseInt throws NumberFormatException.
		Integer rqType = Integer.parseInt(((String[]) params)[0]);
		AppLogs.printLog(5, "GetLiveHotAdInfoAsynctask", "hot_ad_prepare.....");

		HttpHelper.HttpResult httpResult = ServerApi.getAdList(rqType);
		AppLogs.printLog(5, "GetLiveHotAdInfoAsynctask", "hot_ad_done.....ServerStatusCode--" + httpResult.code + "ServerCallBackInfo--" + httpResult.body);

		String resultStr = null;
		if (httpResult.success && httpResult.code == 200) {
			resultStr = httpResult.body;
		}

		// The preference is written with the unchanged resultStr on failure too; only the returned
		// value becomes an empty string.
		if (TextParseUtil.isNullOrLiteralNull(resultStr)) {
			AppUtils.saveStringPreference("liveHotAdInfo",resultStr);
			resultStr = "" ;
		}else {
			AppUtils.saveStringPreference("liveHotAdInfo",resultStr);
		}
		return resultStr;
	}

	@Override
	protected void onPostExecute(Object result) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("resultStr", (String) result);
		if (callback != null) {
			callback.onResult(102, map);
		}
	}

}
