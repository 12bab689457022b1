/*
 * Looks up a user on the server from an id typed as text and returns a three-string array to the
 * callback. Only a reply with errno 0 yields a real userid. Every other outcome puts "0" in the
 * userid slot, so callers tell success apart by that slot.
 */
package com.obdario.net.request2;

import com.obdario.common.asynctask.AsyncTaskBase;
import com.obdario.html.HttpHelper.HttpResult;
import com.obdario.html.ServerApi;
import com.obdario.net.callback.ResultCallback;
import com.obdario.nearby.view.NearbyFilterActivity;
import com.dorrerel.tools.StringUtil;

import app.helper.AppHelper;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class NearbyFilterTask extends AsyncTaskBase {

	private   ResultCallback callback;
	
	public NearbyFilterTask(ResultCallback callback) {
		super();
		this.callback = callback;
	}
	
	// 返回 {userid, errno, content}
	@Override
	protected Object doInBackground(Object[] params) throws JSONException{
		String message = (String) params[0];
		int userID = StringUtil.cInt(message);
		HttpResult httpResult = ServerApi.getUserInfoByName(userID);
		if (httpResult.success && httpResult.code==200) {
			try {
				JSONObject o = new JSONObject(httpResult.body);
				if(o.has("errno")){
					int errno=o.getInt("errno");
					// Success, for example {"12345", "0", ""}: the errno slot is "0" and the
					// content is empty.
					if (errno==0) {
						String userid = o.getString("userid");
						return new String[]{userid, "0", ""};
					}else{
						String content = o.getString("content");
						// A server error such as errno 5 gives {"0", "5", content}, where content
						// is the server's message.
						return new String[]{"0", ""+errno, content};
					}
				}
			}catch (JSONException e){
			}
		}
		// Reached on a network failure, a non-200 code, malformed JSON or a reply without errno; a
		// missing userid or content field also ends up here.
		return new String[]{"0", "0", ""};
	}

	@Override
	protected void onPostExecute(Object result) {
		String[] res=(String[])result;
    	// Only a NearbyFilterActivity callback is notified, always with action id 1. Its map value
    	// is the String[] itself, not a String.
    	if (callback!=null && callback instanceof NearbyFilterActivity) {
    		HashMap map=AppHelper.singletonMap("result", res);
    		callback.onResult(1, map);
    	} 
	}
	
}
