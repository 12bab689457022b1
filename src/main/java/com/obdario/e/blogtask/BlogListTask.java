/*
 * Runs ServerApi.getUserPerm with an empty argument in the background and passes the response body
 * to the listener. The body is wrapped in a map under "resultStr" and delivered with code 1. A
 * failed or non-200 response delivers an empty string instead.
 */
package com.obdario.e.blogtask;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.common.util.TextParseUtil;
import com.obdario.html.HttpHelper;
import com.obdario.html.ServerApi;
import com.obdario.net.callback.ResultCallback;

import java.net.HttpURLConnection;
import java.util.HashMap;

import org.json.JSONException;

import app.helper.AppHelper;

public class BlogListTask extends AsyncTask<String, Object, Object> {
	private ResultCallback listener = null;

	public BlogListTask(ResultCallback listener) {
		this.listener = listener;
	}

	@Override
	protected Object doInBackground(String... params) throws JSONException {
		String result = "";
		String[] ids = params;
		HttpHelper.HttpResult httpResult = ServerApi.getUserPerm("");
		// The body is kept only for a successful call with HTTP 200; anything else leaves result
		// as "".
		if (httpResult.success && httpResult.code == HttpURLConnection.HTTP_OK) {
			result = httpResult.body;
		}
	    // Literal-null-like text is normalised to "", so every path returns a String.
	    return (TextParseUtil.isNullOrLiteralNull(result)? "":result);
	}

	@Override
	protected void onPostExecute(Object result) {
    	// The cast relies on doInBackground returning a String in every path.
    	HashMap<String, Object> resultMap = AppHelper.singletonMap("resultStr", (String)result);
    	if (null != listener) {
    		listener.onResult(1, resultMap);
        }
	}

}
