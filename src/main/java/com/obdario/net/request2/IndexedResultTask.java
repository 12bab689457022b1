/*
 * Calls the server's addFavorite API for another user's id in the background. It then passes the
 * response body to the callback, using the list position given at construction as the action id.
 */
package com.obdario.net.request2;

import com.obdario.common.asynctask.AsyncTaskBase;
import com.obdario.html.HttpHelper.HttpResult;
import com.obdario.html.ServerApi;
import com.obdario.net.callback.ResultCallback;

import app.helper.AppHelper;

import java.util.HashMap;

import org.json.JSONException;

public class IndexedResultTask extends AsyncTaskBase {

	private ResultCallback callback = null;
	private int position = -1;
	
	public IndexedResultTask(ResultCallback callback, int pos) {
		super();
		this.callback = callback;
		position = pos;
	}

	@Override
	protected Object doInBackground(Object[] params) throws JSONException{
		String otheruid = ((String[]) params)[0];
		HttpResult httpResult = ServerApi.addFavorite(otheruid);
		// On failure the result is an empty string, never null.
		return (httpResult.success && httpResult.code == 200)?httpResult.body:"";
	}
	
	@Override
	protected void onPostExecute(Object result) {
		HashMap map = AppHelper.singletonMap("result", (String) result);
		// The default position of -1, or any negative position, means the callback is never
		// called.
		if (callback!=null && position>-1)
			callback.onResult(position, map);
	}
	
}
