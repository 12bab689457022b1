package com.obdario.net.request;

import com.obdario.common.asynctask.AsyncTaskBase;
import com.obdario.common.util.TextParseUtil;
import com.obdario.html.HttpHelper;
import com.obdario.html.ServerApi;
import com.obdario.net.callback.ResultCallback;

import app.helper.AppHelper;

import org.json.JSONException;

/**
 * Loads the invited friends and their red packets and reports them under the given tag.
 */
public class RedPacketRequest extends AsyncTaskBase {
    private ResultCallback listener = null;
    private int tag = 0;

    public RedPacketRequest(ResultCallback resultCallback, int tag) {
        this.listener = resultCallback;
        this.tag = tag;
    }

    @Override
    protected Object doInBackground(Object... params) throws JSONException {
        String resultStr = null;
        HttpHelper.HttpResult result = ServerApi.getInviteList();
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
