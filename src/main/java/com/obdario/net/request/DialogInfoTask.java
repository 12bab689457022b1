/*
 * Loads data through ServerApi.getGiftInfo for the id in params[0], maps the "info" object of the
 * reply to a DialogInfo with Gson, and reports it together with that id. doInBackground returns
 * null for a failed or non-200 call, unparseable JSON or a reply without "errno"; onPostExecute
 * then passes the DialogInfo, or null, under "dialogInfo" with the id under "type".
 */
package com.obdario.net.request;

import com.google.gson.Gson;
import com.obdario.common.asynctask.AsyncTaskBase;
import com.obdario.html.HttpHelper;
import com.obdario.html.ServerApi;
import com.obdario.live.entity.DialogInfo;
import com.obdario.net.callback.ResultCallback;

import app.helper.AppHelper;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *   dialog 的礼物详情
 */
public class DialogInfoTask extends AsyncTaskBase {
    private ResultCallback listener = null;
    private String dialogId = "";

    public DialogInfoTask(ResultCallback resultCallback) {
        this.listener = resultCallback;
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected Object doInBackground(Object... params) throws JSONException {
        // Saved in a field so onPostExecute can report which id the result belongs to.
        dialogId = (String) params[0];
        HttpHelper.HttpResult result = ServerApi.getGiftInfo((String) params[0]);
        if (!result.success || result.code != 200) {
            return null;
        }

        try {
            JSONObject resultJson = new JSONObject(result.body);
            if (resultJson.has("errno")) {
                return new Gson().fromJson(resultJson.getJSONObject("info").toString(), DialogInfo.class);
            }
        } catch (JSONException e) {

        }
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        Map<String, Object> resultMap = AppHelper.singletonMap("dialogInfo", (DialogInfo)result);
        resultMap.put("type", dialogId);
        listener.onResult(1, resultMap);
    }
}
