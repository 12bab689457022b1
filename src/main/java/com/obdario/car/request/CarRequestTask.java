package com.obdario.car.request;

import com.obdario.common.asynctask.AsyncTaskBase;
import com.obdario.common.util.TextParseUtil;
import com.obdario.html.HttpHelper;
import com.obdario.html.ServerApi;
import com.obdario.net.callback.ResultCallback;

import app.helper.AppHelper;

import org.json.JSONException;

/**
 * The garage requests: type 0 loads a user's cars (user id), type 1 shows one of the own cars
 * (car id). The reply goes to the listener under the given tag.
 */
public class CarRequestTask extends AsyncTaskBase {
    private ResultCallback listener = null;
    private int tag;
    private int type;

    public CarRequestTask(ResultCallback resultCallback, int tag, int type) {
        this.listener = resultCallback;
        this.tag = tag;
        this.type = type;
    }

    public void startRequest(String[] params) {
        execute((Object[]) params);
    }

    @Override
    protected Object doInBackground(Object... params) throws JSONException {
        String resultStr = null;
        HttpHelper.HttpResult result = type == 1 ? ServerApi.setCarShow((String) params[0]) : ServerApi.getMyCarList((String) params[0]);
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
