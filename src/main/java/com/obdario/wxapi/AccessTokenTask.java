/*
 * Exchanges a WeChat login code and state for an access token on a worker thread. A successful
 * HTTP 200 reply whose JSON has non-empty access_token and openid is broadcast as the login action
 * with both values as extras. Whatever the outcome, it then posts FinishActivityTask to the UI
 * thread so the entry activity closes.
 */
package com.obdario.wxapi;

import android.content.Intent;

import app.dimen.DensityUtil;

import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.StrUtil;
import com.obdario.action.ActionConstants;
import com.obdario.html.HttpHelper;
import com.obdario.html.ServerApi;

import org.json.JSONObject;

class AccessTokenTask implements Runnable {
    final WXEntryActivity activity;
    final String code;
    final String state;

    AccessTokenTask(WXEntryActivity wXEntryActivity, String str, String str2) {
        this.activity = wXEntryActivity;
        this.code = str;
        this.state = str2;
    }

    @Override
    public void run() {
        HttpHelper.HttpResult httpResAdvise = ServerApi.getWeixinAccessToken(this.code, this.state);
        Intent intent;
        // Both the success flag and status 200 are required; any other reply skips straight to
        // finishing the activity.
        if (httpResAdvise.success && httpResAdvise.code == 200) {
            try {
                String str = httpResAdvise.body;
                if (!StrUtil.isEmpty(str)) {
                    JSONObject hashMap = DensityUtil.parseJson(str, false);
                    // str is reused here, now holding the token instead of the raw body.
                    str = DensityUtil.getString(hashMap, "access_token");
                    String openid = DensityUtil.getString(hashMap, "openid");
                    if (!StrUtil.isEmpty(str) && !StrUtil.isEmpty(openid)) {
                        intent = new Intent(ActionConstants.USERLEVEL_LOGIN_WX_ACTION);
                        intent.putExtra("token", str);
                        intent.putExtra("openid", openid);
                        ApplicationBase.instance.sendBroadcast(intent);
                    }
                }
            } catch (Exception e) {
                // Parse failures are only logged, so the finish below still runs.
                AppLogs.logException(e);
            }
        }
        // finish must run on the UI thread, and this runnable is executing on a background thread.
        this.activity.runOnUiThread(new FinishActivityTask(this));
    }
}
