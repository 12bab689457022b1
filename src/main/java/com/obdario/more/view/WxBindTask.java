/*
 * Binds the Wx account as the withdrawal method for the income screen. It first fetches the Wx
 * user profile using the access token and openId stored on the activity. It then sends the profile
 * fields, together with wxAppId2 and the activity's withdrawType, to bindWithdraw. An errno of 0
 * in the reply opens the income help screen, while any other reply posts its content field as a
 * toast. Empty replies and non-200 codes end the run silently, and exceptions are only logged.
 */
package com.obdario.more.view;

import android.content.Intent;

import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.StrUtil;
import com.obdario.action.AppConstants;
import com.obdario.html.HttpHelper;
import com.obdario.html.ServerApi;
import com.obdario.view.activity.SetHelpActivity;

import org.json.JSONObject;

import app.dimen.DensityUtil;

class WxBindTask implements Runnable {

    final MoreMyIncomeActivity activity;

    WxBindTask(MoreMyIncomeActivity moremyincomeactivity) {
        activity = moremyincomeactivity;
    }

    @Override
    public void run() {
        HttpHelper.HttpResult result =
                ServerApi.getWeixinUserInfo(activity.accessToken, activity.openId);
        // Both the success flag and HTTP code 200 are required; otherwise the task does nothing.
        if (result.success && result.code == 200) {
            try {
                String userInfo = result.body;
                if (StrUtil.isEmpty(userInfo))
                    return;

                JSONObject json = DensityUtil.parseJson(userInfo, false);

                String nickname = DensityUtil.getString(json, "nickname");
                String withdraw_weixin_logo = DensityUtil.getString(json, "headimgurl");
                String withdraw_area_province = DensityUtil.getString(json, "province");
                String withdraw_area_city = DensityUtil.getString(json, "city");
                String withdraw_area_country = DensityUtil.getString(json, "country");
                // sex falls back to 0 when absent and is sent as a string, so 1 becomes "1".
                int sex = DensityUtil.getInt(json, "sex", 0);

                HttpHelper.HttpResult httpResult = ServerApi.bindWithdraw(
                        AppConstants.wxAppId2,
                        activity.withdrawType,
                        activity.accessToken,
                        activity.openId,
                        nickname, sex + "",
                        withdraw_weixin_logo,
                        withdraw_area_province,
                        withdraw_area_city,
                        withdraw_area_country);

                if (httpResult.success && httpResult.code == 200) {
                    userInfo = httpResult.body;
                    if (StrUtil.isBlankOrNull(userInfo))
                        return;

                    json = DensityUtil.parseJson(userInfo, false);
                    // errno starts at -1, so a reply without the key counts as a failure.
                    int errno = -1;
                    if (json.has("errno")) {
                        errno = json.getInt("errno");
                    }

                    // 成功
                    if (errno == 0) {
                        // On errno 0 the help screen opens with helpName income and withdraw_type
                        // wx. On any other value, the reply's content is shown through
                        // ShowContentTask via runOnUiThread, since this run method makes blocking
                        // network calls and the toast belongs on the UI thread.
                        Intent intent = new Intent(activity, SetHelpActivity.class);
                        intent.putExtra("helpName", "income");
                        intent.putExtra("withdraw_type", "wx");
                        activity.startActivity(intent);
                    } else {
                        // 失败，弹出Toast
                        activity.runOnUiThread(new ShowContentTask(this, json));
                    }
                }
            } catch (Exception e) {
                // Parse, network and JSON errors all end here, and only a log entry is written.
                AppLogs.logException(e);
            }
        }
    }
}
