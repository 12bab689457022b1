package com.obdario.userlist.asynctask;

import com.obdario.common.asynctask.AsyncTaskBase;
import com.obdario.common.util.TextParseUtil;
import com.obdario.html.HttpHelper.HttpResult;
import com.obdario.html.ServerApi;
import com.obdario.net.callback.ResultCallback;

import app.helper.AppHelper;

import org.json.JSONException;

/**
 * 附近/推荐用户列表（friend/al_nearlist.php）。参数依次为：性别、经度、纬度、offset、limit、timestamp、
 * 同城、头像状态、分类；响应正文以 "resultStr" 交给回调。
 */
public class NearbyRequestTask extends AsyncTaskBase {

	private ResultCallback callback;
	private int type;

	public NearbyRequestTask(ResultCallback callback, int type) {
		super();
		this.callback = callback;
		this.type = type;
	}

	@Override
	protected Object doInBackground(Object[] params) throws JSONException {
		String[] args = new String[params.length];
		for (int i = 0; i < params.length; i++) {
			args[i] = (String) params[i];
		}
		HttpResult httpResult = ServerApi.getNearList(args[8], TextParseUtil.parseIntQuiet(args[0]),
				Double.valueOf(args[1]), Double.valueOf(args[2]), TextParseUtil.parseIntQuiet(args[3]),
				TextParseUtil.parseIntQuiet(args[4]), args[5], args[6], args[7]);
		return (httpResult.success && httpResult.code == 200) ? httpResult.body : "";
	}

	@Override
	protected void onPostExecute(Object result) {
		if (callback != null) {
			callback.onResult(type, AppHelper.singletonMap("resultStr", result));
		}
	}
}
