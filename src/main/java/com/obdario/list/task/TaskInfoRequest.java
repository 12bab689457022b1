package com.obdario.list.task;

import com.obdario.common.asynctask.AsyncTaskBase;
import com.obdario.gsontype.ServerResponseParser;
import com.obdario.html.HttpHelper.HttpResult;
import com.obdario.html.ServerApi;
import com.obdario.net.callback.ResultCallback;

import app.helper.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 任务：type 4 取任务列表（member/task，参数为任务类型），"result" 下为任务列表；type 7 领取任务奖励
 * （member/getreward，参数为任务 id），"result" 下为是否成功。
 */
public class TaskInfoRequest extends AsyncTaskBase {

	private ResultCallback callback;
	private int type;

	public TaskInfoRequest(ResultCallback callback, int type) {
		super();
		this.callback = callback;
		this.type = type;
	}

	@Override
	protected Object doInBackground(Object[] params) throws JSONException {
		if (type == 4) {
			HttpResult httpResult = ServerApi.getTask((String) params[0]);
			return new ServerResponseParser().parseTaskInfo(httpResult.success && httpResult.code == 200 ? httpResult.body : "");
		}
		HttpResult httpResult = ServerApi.getReward((String) params[0]);
		return httpResult.success && httpResult.code == 200
				&& new JSONObject(httpResult.body).optInt("errno", -1) == 0;
	}

	@Override
	protected void onPostExecute(Object result) {
		if (callback != null) {
			callback.onResult(type, AppHelper.singletonMap("result", result));
		}
	}
}
