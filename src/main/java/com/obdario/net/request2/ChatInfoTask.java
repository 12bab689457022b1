/*
 * Sends a report about a user to the server in the background and hands the reply to a callback.
 * doInBackground returns the response body only for a successful 200 reply that has a body,
 * otherwise null. onPostExecute wraps that value under the key "result" and chooses the action id
 * from the callback's class: 3 for UserInfoDetailActivity, and 1 for NewChatActivity or
 * ReportPhotosDescAcivity.
 */
package com.obdario.net.request2;

import com.obdario.chat.activity.NewChatActivity;
import com.obdario.common.asynctask.AsyncTaskBase;
import com.obdario.html.HttpHelper.HttpResult;
import com.obdario.html.ServerApi;
import com.obdario.net.callback.ResultCallback;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.view.activity.ReportPhotosDescAcivity;

import app.helper.AppHelper;

import java.util.HashMap;

import org.json.JSONException;

public class ChatInfoTask extends AsyncTaskBase {

	private ResultCallback  callback = null;
	
	public ChatInfoTask(ResultCallback callback) {
		super();
		this.callback = callback;
	}

	@Override
	protected Object doInBackground(Object[] params) throws JSONException{
		// params hold the uid, the report type as decimal text, the reason and, from the photo
		// report, the attachment (the chat screens pass three). A non-numeric type throws
		// NumberFormatException.
		String senduid = ((String[]) params)[0];
		Integer type = Integer.parseInt(((String[]) params)[1]) ;
		String reason = ((String[]) params)[2] ;
		// Without a fourth element the message sent is null.
		String message = params.length > 3 ? ((String[]) params)[3] : null;
		HttpResult httpResult = ServerApi.report(senduid, type,reason,message);
		// A failed request, a non-200 code or a missing body all give null, which is passed on as
		// the map value.
		return (httpResult.success && httpResult.code == 200 && httpResult.body != null)?
				httpResult.body :	null;
	}

	@Override
	protected void onPostExecute(Object result) {
		HashMap map = AppHelper.singletonMap("result", (String) result);
		if (callback!=null){
			// A callback of any other class receives no call at all.
			if (callback instanceof UserInfoDetailActivity)
				callback.onResult(3, map);
			if (callback instanceof NewChatActivity)
				callback.onResult(1, map);
			if (callback instanceof ReportPhotosDescAcivity)
				callback.onResult(1, map);
		}
		
	}
	
}
