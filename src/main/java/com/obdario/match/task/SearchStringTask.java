package com.obdario.match.task;

import android.content.Context;

import com.obdario.common.asynctask.AsyncTaskBase;
import com.obdario.html.ServerApi;

/**
 * Puts the user back into the voice match queue (chat./start.php), the counterpart of
 * StopSearchTask. The caller is a chat that is closing, so the reply is not handed on.
 */
public class SearchStringTask extends AsyncTaskBase {

	public SearchStringTask(Context context) {
	}

	@Override
	protected Object doInBackground(Object[] paramsArr) {
		return ServerApi.getChatStart();
	}
}
