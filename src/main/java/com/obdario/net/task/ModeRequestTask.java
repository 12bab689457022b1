/*
 * Requests a room member list in the background and reports its body to the listener under code
 * 101. The room kind sent depends on the static ChatMessageManager.mode at the time of the
 * request. A mode of 0 sends "myfamily" and any other value sends "hall".
 */
package com.obdario.net.task;

import app.helper.AppHelper;
import com.obdario.chat.message.ChatMessageManager;
import com.obdario.common.asynctask.AsyncTaskBase;
import com.obdario.common.util.TextParseUtil;
import com.obdario.net.callback.ResultCallback;
import com.obdario.html.ServerApi;
import com.obdario.html.HttpHelper.HttpResult;

import java.util.HashMap;

import org.json.JSONException;

public class ModeRequestTask extends AsyncTaskBase {
	private ResultCallback listener = null;
	public ModeRequestTask(ResultCallback listener){
		this.listener = listener;
	}

	@Override
	protected Object doInBackground(Object[] paramsArr) throws JSONException {
		// paramsArr needs three Integer objects: the first goes before the room kind and the other
		// two after it. A String such as "1" throws ClassCastException.
		HttpResult httpResult = ServerApi.getRoomMemberList(((Integer) paramsArr[0]).intValue(), ((ChatMessageManager.mode == 0) ? "myfamily" : "hall"), ((Integer) paramsArr[1]).intValue(), ((Integer) paramsArr[2]).intValue());
		String resultStr = null;
		if (httpResult.success && httpResult.code == 200) {
			resultStr = httpResult.body;
		}
		// Replaces an empty or missing body with "", so the listener gets a String value.
		if (TextParseUtil.isEmpty(resultStr)) {
			resultStr = "";
		}
		return resultStr;
	}

	@Override
	protected void onCancelled() {}

	@Override
	protected void onPostExecute(Object result) {
		HashMap dataMap = AppHelper.singletonMap("resultStr", (String)result);
		if (listener != null) {
			listener.onResult(101, dataMap);
		}
	}
}
