package com.obdario.home.task;

import com.obdario.common.asynctask.AsyncTaskBase;
import com.obdario.common.util.TextParseUtil;
import com.obdario.html.HttpHelper;
import com.obdario.html.ServerApi;
import com.obdario.net.callback.ResultCallback;

import app.helper.AppHelper;

import org.json.JSONException;

/**
 * Opens a room red packet (packet id, repeat flag, scene) and reports the reply under the given tag.
 */
public class OpenRedPacketTask extends AsyncTaskBase {
    private ResultCallback listener = null;
    private int tag = 100;

    public OpenRedPacketTask(ResultCallback resultCallback, int tag) {
        this.listener = resultCallback;
        this.tag = tag;
    }

    @Override
    protected Object doInBackground(Object... params) throws JSONException {
        String resultStr = null;
        HttpHelper.HttpResult result = ServerApi.openPackets((String) params[0], (String) params[1], (String) params[2]);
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
