/*
 * Calls the server's playSignSound API with the given value in the background. It passes the reply
 * body, or an empty string on failure, to the callback under the position given at construction.
 */
package com.obdario.net.request2;

import com.obdario.common.asynctask.AsyncTaskBase;
import com.obdario.html.HttpHelper.HttpResult;
import com.obdario.html.ServerApi;
import com.obdario.net.callback.ResultCallback;

import app.helper.AppHelper;

import java.util.HashMap;

import org.json.JSONException;

public class StringFetchTask extends AsyncTaskBase {

	private   ResultCallback  callback = null;
	private   int             position ;
	
	public StringFetchTask(ResultCallback callback, int position) {
		super();
		this.callback = callback;
		this.position = position;
	}

	@Override
	protected Object doInBackground(Object[] params) throws JSONException{
		String signsound = ((String[]) params)[0];
		HttpResult httpResult = ServerApi.playSignSound(signsound);
		return (httpResult.success && httpResult.code == 200)?httpResult.body:"";
	}

	@Override
	protected void onPostExecute(Object result) {
		HashMap map = AppHelper.singletonMap("result", (String) result);
		// Any position is delivered, including a negative one, so long as a callback is set.
		if (callback!=null)
			callback.onResult(position, map);
	}
	
}
