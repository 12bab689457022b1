/*
 * JsBridge callback for the help page. It parses the result object's string form as JSON, stores
 * its callback field as the activity's currentUrl and sends its name field to mHandler as message
 * 1. currentUrl is the value SetHelpClickListener later calls, and the HelpWebViewClient argument
 * is not kept.
 */
package com.obdario.view.activity;

import android.os.Message;

import app.dimen.DensityUtil;

import com.obdario.more.view.bridge.JsBridge;

import org.json.JSONException;
import org.json.JSONObject;

class SetHelpJsCallback implements JsBridge.JsCallback {
    private final SetHelpActivity activity;

    SetHelpJsCallback(SetHelpActivity.HelpWebViewClient helpHolder, SetHelpActivity activity) {
        this.activity = activity;
    }

    @Override // com.obdario.more.view.bridge.JsBridge.JsCallback
    public void onResult(Object o, JsBridge.JsResult callbackResult) {
        JSONObject jsonObject = DensityUtil.parseJson(o.toString(), false);
        try {
            // If name is missing, getString throws before currentUrl is changed, so the previous
            // URL stays.
            String title = jsonObject.getString("name");
            this.activity.currentUrl = jsonObject.getString("callback");
            Message message = new Message();
            message.what = 1;
            message.obj = title;
            this.activity.mHandler.sendMessage(message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
