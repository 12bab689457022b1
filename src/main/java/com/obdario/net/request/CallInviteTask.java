package com.obdario.net.request;

import android.content.Context;

import com.obdario.common.asynctask.AsyncTaskBase;
import com.obdario.common.util.TextParseUtil;
import com.obdario.html.HttpHelper;
import com.obdario.html.ServerApi;
import com.obdario.net.callback.ResultCallback;

import app.helper.AppHelper;

import org.json.JSONException;

/**
 * Creates the anchor's room: ServerApi.createRoom with user id, title, touid and live_type. The
 * reply (pushaddr, roomid, msgroomid, roomtoken, liver_menu) goes to the listener under code 101.
 */
public class CallInviteTask extends AsyncTaskBase {
    private ResultCallback listener = null;

    public CallInviteTask(Context context, ResultCallback resultCallback) {
        this.listener = resultCallback;
    }

    @Override
    protected Object doInBackground(Object... params) throws JSONException {
        String resultStr = null;
        HttpHelper.HttpResult result = ServerApi.createRoom((String) params[0], (String) params[1], (String) params[2], (String) params[3]);
        if (result.success && result.code == 200) {
            resultStr = result.body;
        }
        // A failed request, a non-200 status and a null or literal-null body all become "".
        if (TextParseUtil.isNullOrLiteralNull(resultStr)) {
            resultStr = "";
        }
        return resultStr;
    }

    @Override
    protected void onPostExecute(Object result) {
        if (listener != null) {
            listener.onResult(101, AppHelper.singletonMap("resultStr", (String) result));
        }
    }
}
