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
 * Loads a gift list: the type ("2" usual gifts, "3" noble gifts, "4" chat gifts), the receiver and
 * the room. The noble list is reported under code 13, every other list under code 11.
 */
public class GiftRequestTask extends AsyncTaskBase {
    private ResultCallback listener = null;
    private String type = "";

    public GiftRequestTask(Context context, ResultCallback resultCallback) {
        this.listener = resultCallback;
    }

    @Override
    protected Object doInBackground(Object... params) throws JSONException {
        type = (String) params[0];
        String resultStr = null;
        HttpHelper.HttpResult result = ServerApi.getGiftListWithType(TextParseUtil.parseIntQuiet(type), (String) params[1], (String) params[2]);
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
            listener.onResult("3".equals(type) ? 13 : 11, AppHelper.singletonMap("resultStr", (String) result));
        }
    }
}
