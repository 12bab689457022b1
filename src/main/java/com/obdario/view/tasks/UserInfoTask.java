/*
 * A background task that sends a UserInfo to the server. When it finishes, it gives the response
 * body to the callback, tagged with the position passed to the constructor.
 */
package com.obdario.view.tasks;

import com.obdario.common.asynctask.AsyncTaskBase;
import com.obdario.html.HttpHelper;
import com.obdario.html.ServerApi;
import com.obdario.net.callback.ResultCallback;
import com.obdario.user.model.UserInfo;

import java.util.HashMap;

import org.json.JSONException;

import app.helper.AppHelper;

public class UserInfoTask extends AsyncTaskBase {

	private ResultCallback listener = null;
	private int position = 0;
	
	public UserInfoTask(ResultCallback listener, int position){
		this.listener = listener;
		this.position = position;
	}
	
	@Override
	protected Object doInBackground(Object[] objects) throws JSONException{
		// execute must receive a UserInfo array. Only its first element is sent.
		UserInfo info = ((UserInfo[])objects)[0];
		HttpHelper.HttpResult result= ServerApi.setUserInfo(info);
		// A failed request or any status other than 200 gives an empty string, so the callback
		// still runs and gets "" under resultStr.
		if(!result.success || result.code!=200)
			return "";
		return result.body;
	}
	
	@Override
	protected void onPostExecute(Object result) {
		HashMap tmpMap = AppHelper.singletonMap("resultStr",(String)result);
		if(listener!=null){
			listener.onResult(position, tmpMap);
		}
	}
}
