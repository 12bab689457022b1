package com.obdario.livemodule.task;

import com.obdario.common.asynctask.AsyncTaskBase;
import com.obdario.common.util.TextParseUtil;
import com.obdario.html.HttpHelper;
import com.obdario.html.ServerApi;
import com.obdario.net.callback.ResultCallback;

import app.helper.AppHelper;

import org.json.JSONException;

/**
 * Loads a page of a room's audience (room id, offset, limit, type) and reports it under the given tag.
 */
public class ReportTask extends AsyncTaskBase {
    private ResultCallback listener = null;
    private int tag = 0;

    public ReportTask(ResultCallback resultCallback, int tag) {
        this.listener = resultCallback;
        this.tag = tag;
    }

    @Override
    protected Object doInBackground(Object... params) throws JSONException {
        String resultStr = null;
        HttpHelper.HttpResult result = ServerApi.getLiveUsers((String) params[0], (String) params[1], (String) params[2], (String) params[3]);
        if (result.success && result.code == 200) {
            resultStr = result.body;
        }
        if (TextParseUtil.isNullOrLiteralNull(resultStr)) {
            resultStr = "";
        }
        return resultStr;
    }

    @Override
    protected void onPostExecute(Object result) {
        if (listener != null) {
            listener.onResult(tag, AppHelper.singletonMap("resultStr", (String) result));
        }
    }
}
