package com.obdario.net.request;

import com.obdario.common.asynctask.AsyncTaskBase;
import com.obdario.common.util.AppUtils;
import com.obdario.html.HttpHelper.HttpResult;
import com.obdario.html.ServerApi;

/**
 * Loads the one-key greeting settings (friend./init.php) when they are not cached, and keeps the
 * raw reply as "oneKeyAccostParameters", as the start-up config load does.
 */
public class OneKeyAccostTask extends AsyncTaskBase {

	@Override
	protected Object doInBackground(Object[] paramsArr) {
		HttpResult result = ServerApi.getFriendInit();
		if (result.success && result.code == 200) {
			AppUtils.saveStringPreference("oneKeyAccostParameters", result.body);
		}
		return null;
	}
}
