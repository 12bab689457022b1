/*
 * Fetches one page from ServerApi.getSVideoList in the background. The response body goes to the
 * listener with code 0, together with the index given at construction under "getIndex". Unlike
 * BlogRetryTask it always uses this endpoint and takes typed String parameters.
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

public class BlogSubmitTask extends AsyncTask<String, Object, Object> {
	private ResultCallback listener = null;
	private String index = "";

	public BlogSubmitTask(ResultCallback listener, String index) {
		this.listener = listener;
		this.index = index;
	}

	@Override
	protected Object doInBackground(String... params) {
		String result = "";
		
		// Six parameters are read by position, so a shorter array throws before any request.
		String sex = params[0];
		String data = params[1];
		String channel = params[2];
		int page = TextParseUtil.parseIntegerQuiet(params[3]);
		int pageSize = TextParseUtil.parseIntegerQuiet(params[4]);
		String token = params[5];
		
		// The endpoint does not depend on sex; that value is only passed through.
		HttpHelper.HttpResult httpResult = ServerApi.getSVideoList(sex,data,channel, page,pageSize, token);
		if (httpResult.success && httpResult.code == HttpURLConnection.HTTP_OK) {
			result = httpResult.body;
		}
		
		// A failed or non-200 call and literal-null-like text are delivered as "".
		return (TextParseUtil.isNullOrLiteralNull(result)? "":result);
	}

	@Override
	protected void onPostExecute(Object result) {
    	Map rst = AppHelper.singletonMap("resultStr", (String)result);
    	// The caller's index is returned with the body so responses to several concurrent tasks
    	// can be told apart.
    	rst.put("getIndex", index);
    	// 回调通知
        if (null != listener) {
        	listener.onResult(0, rst);
        }
	}

}
