/*
 * Background task that loads one page of the stream list for a live type. It stores the body under
 * liveListInfo_ plus the type, then reports it to the callback with code 101 under resultStr. Its
 * parameters are three strings: the type, the page and the page size, with the last two parsed as
 * ints.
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

public class LiveListTask extends AsyncTask{
	private ResultCallback callback = null;

	public LiveListTask(ResultCallback callback) {
		this.callback = callback;
	}

	@Override
    protected void onPreExecute() {
    }

	@Override
	protected Object doInBackground(Object[] params) throws JSONException {
		String liveType = ((String[]) params)[0];
		// A non-numeric page or page size throws NumberFormatException before any request is made.
		int mPage = Integer.parseInt(((String[]) params)[1]);
		int mPageSize = Integer.parseInt(((String[]) params)[2]);
		
		String resultStr = null;
		AppLogs.printLog(5, "Ryan_", "mLiveTypeName3==" + liveType);
		HttpHelper.HttpResult httpResult = ServerApi.getStreamList(liveType,mPage,mPageSize);
		AppLogs.printLog(5, "LiveListAsyncTask", "ServerStatusCode--" + httpResult.code + "--ServerCallBackInfo--" + httpResult.body);

		// Only exactly 200 on a successful call counts; other status codes leave resultStr null.
		if (httpResult.success && httpResult.code == 200) {
			resultStr = httpResult.body;
		}

		// The key is per type, e.g. liveListInfo_hot for the hot tab; it is written on failure
		// too, and only the returned value is replaced by an empty string.
		if (TextParseUtil.isNullOrLiteralNull(resultStr)) {
			AppUtils.saveStringPreference("liveListInfo_" + liveType,resultStr);
			resultStr = "" ;
		}else {
			AppUtils.saveStringPreference("liveListInfo_" + liveType,resultStr);
		}
		
		return resultStr;
		
	}
	
    @Override
	protected void onPostExecute(Object result) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("resultStr", (String) result);
		if (callback != null) {
			callback.onResult(101, map);
		}

	}	
}
