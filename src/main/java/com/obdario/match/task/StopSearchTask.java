package com.obdario.match.task;

import app.dimen.DensityUtil;
import app.helper.AppHelper;
import com.obdario.common.asynctask.AsyncTaskBase;
import com.obdario.net.callback.ResultCallback;
import com.obdario.html.ServerApi;
import com.obdario.html.HttpHelper.HttpResult;

import java.util.HashMap;

/**
 * Leaves the voice match queue (chat./quit.php). The reply's errno (-1 when the request failed)
 * goes to the listener, if any, under "result" with code 2; 0 means the user is out of the queue.
 */
public class StopSearchTask extends AsyncTaskBase {
	private ResultCallback listener = null;

	public StopSearchTask(ResultCallback listener) {
		this.listener = listener;
	}

	@Override
	protected Object doInBackground(Object[] paramsArr) {
		HttpResult httpResult = ServerApi.quitChat();
		int errno = -1;
		if (httpResult.success && httpResult.code == 200) {
			errno = DensityUtil.getInt(DensityUtil.parseJson(httpResult.body, false), "errno", -1);
		}
		return errno;
	}

	@Override
	protected void onPostExecute(Object result) {
		HashMap dataMap = AppHelper.singletonMap("result", result);
		if (listener != null) {
			listener.onResult(2, dataMap);
		}
	}
}
