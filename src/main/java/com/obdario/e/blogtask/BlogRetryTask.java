/*
 * Fetches one page of a list in the background and delivers the body to the listener with code 0.
 * The endpoint depends on the first parameter: an empty or literal-null sex calls getSVideoList,
 * and any other value calls getBlogList. The index given at construction is sent back under
 * "getIndex", so one listener can tell which request answered.
 */
package com.obdario.e.blogtask;

import android.os.AsyncTask;

import com.obdario.common.util.TextParseUtil;
import com.obdario.html.HttpHelper;
import com.obdario.html.ServerApi;
import com.obdario.net.callback.ResultCallback;

import java.net.HttpURLConnection;
import java.util.Map;

import app.helper.AppHelper;

public class BlogRetryTask extends AsyncTask {
	private ResultCallback listener = null;
	/**
	 * Stays "" when the one-argument constructor is used, so the callback still gets a "getIndex"
	 * entry.
	 */
	private String index = "";

	public BlogRetryTask(ResultCallback listener) {
		this.listener = listener;
	}
	
	public BlogRetryTask(ResultCallback listener, String index) {
		this.listener = listener;
		this.index = index;
	}

	@Override
	protected Object doInBackground(Object... params) {
		String result = "";
		
		// params are six strings: sex, data, channel, page, pageSize, token.
		String sex = (String) params[0];
		String data = (String) params[1];
		String channel = (String) params[2];
		// page and pageSize arrive as strings and are converted with parseIntegerQuiet.
		int page = TextParseUtil.parseIntegerQuiet((String) params[3]);
		int pageSize = TextParseUtil.parseIntegerQuiet((String) params[4]);
		String token = (String) params[5];
		
		HttpHelper.HttpResult httpResult = null;
		// For example, sex "" calls getSVideoList and sex "1" calls getBlogList; the other five
		// values are passed on unchanged in both cases.
		if (TextParseUtil.isNullOrLiteralNull(sex)) {
			httpResult = ServerApi.getSVideoList(sex,data,channel, page,pageSize, token);
		} else {
			httpResult = ServerApi.getBlogList(sex,data,channel, page,pageSize, token);
		}
		
		if (httpResult.success && httpResult.code == HttpURLConnection.HTTP_OK) {
			result = httpResult.body;
		}
	    // Non-200 or failed calls and literal-null-like bodies all deliver "".
	    return (TextParseUtil.isNullOrLiteralNull(result)? "":result);
	}
	
	@Override
	protected void onPostExecute(Object result) {
    	Map rst = AppHelper.singletonMap("resultStr", (String)result);
    	// The index is added next to the body so the listener can route the page to the matching
    	// list.
    	rst.put("getIndex", index);
    	// 回调通知
        if (null != listener) {
        	listener.onResult(0, rst);
        }
	}
	
}
