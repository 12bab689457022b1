/*
 * Sends ServerApi.deleteBlog for the id in the first parameter and passes the response body to the
 * listener. The body is wrapped under "resultStr", with code 1 for a MyBlogActivity and 2 for a
 * DynamicActivity. Any other listener, or none, receives nothing.
 */
package com.obdario.e.blogtask;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.common.util.TextParseUtil;
import com.obdario.dynamic.view.DynamicActivity;
import com.obdario.dynamic.view.MyBlogActivity;
import com.obdario.html.HttpHelper;
import com.obdario.html.ServerApi;
import com.obdario.net.callback.ResultCallback;

import java.net.HttpURLConnection;
import java.util.HashMap;

import org.json.JSONException;

import app.helper.AppHelper;

public class BlogQueryTask extends AsyncTask<String, Object, Object> {
	private ResultCallback listener = null;

	public BlogQueryTask(ResultCallback listener) {
		this.listener = listener;
	}

	@Override
	protected Object doInBackground(String... params) throws JSONException {
		String result = "";
		// params must hold at least one value, or reading params[0] throws.
		HttpHelper.HttpResult httpResult = ServerApi.deleteBlog(params[0]);
		if (httpResult.success && httpResult.code == HttpURLConnection.HTTP_OK) {
			result = httpResult.body;
		}
        // A failed or non-200 call and literal-null-like text both become "".
        return (TextParseUtil.isNullOrLiteralNull(result)? "":result);
	}

	@Override
	protected void onPostExecute(Object result) {
    	HashMap<String, Object> resultMap = AppHelper.singletonMap("resultStr", (String)result);
    	// 回调通知
    	if (null != listener && listener instanceof MyBlogActivity) {
    		// MyBlogActivity is checked first, so its code 1 wins if a listener matched both
    		// checks.
    		listener.onResult(1, resultMap);
        } else if (null != listener && listener instanceof DynamicActivity) {
        	listener.onResult(2, resultMap);
        }
	}

}
