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
 * Shares a received gift (gift id, sender id; the room id is not sent) and reports the reply under code 104.
 */
public class GiftSendRequest extends AsyncTaskBase {
    private ResultCallback listener = null;

    public GiftSendRequest(Context context, ResultCallback resultCallback) {
        this.listener = resultCallback;
    }

    @Override
    protected Object doInBackground(Object... params) throws JSONException {
        String resultStr = null;
        HttpHelper.HttpResult result = ServerApi.shareGift((String) params[0], (String) params[1]);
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
            listener.onResult(104, AppHelper.singletonMap("resultStr", (String) result));
        }
    }
}
