/*
 * Background task that fetches the gift-send list for one live id. It reports the result to the
 * callback under resultStr with the code given at construction. Only a successful HTTP 200 body is
 * passed on. A failure or a null or literal-null body becomes an empty string, and nothing is
 * stored.
 */
package com.obdario.live.task;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.common.util.TextParseUtil;
import com.obdario.html.HttpHelper;
import com.obdario.html.ServerApi;
import com.obdario.net.callback.ResultCallback;

import java.util.HashMap;

import org.json.JSONException;

public class LiveInfoTask extends AsyncTask{
	private ResultCallback callback = null;
	/**
	 * Passed back to the callback unchanged, so a caller can tell apart several tasks that share
	 * one callback.
	 */
	private int callbackCode = 0;
	
	public LiveInfoTask(ResultCallback callback,int callbackCode) {
		this.callback = callback;
		this.callbackCode = callbackCode;
	}
	
	@Override
	protected void onPreExecute() {
	}

	@Override
	protected Object doInBackground(Object[] params) throws JSONException {
		String liveid = ((String[]) params)[0];
		String resultStr = null;
		HttpHelper.HttpResult httpResult = ServerApi.getGiftSendList(liveid);		
		
		// Any status other than exactly 200, or an unsuccessful call, leaves resultStr null.
		if (httpResult.success && httpResult.code == 200) {
			resultStr = httpResult.body;
		}
		
		if (TextParseUtil.isNullOrLiteralNull(resultStr)) {
			resultStr = "" ;
		}
		return resultStr;
					
	}
	
    @Override
	protected void onPostExecute(Object result) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("resultStr", (String) result);
		if (callback != null) {
			callback.onResult(callbackCode, map);
		}
		
	}	
}
