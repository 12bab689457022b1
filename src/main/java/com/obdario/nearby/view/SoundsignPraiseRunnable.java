/*
 * Sends the signsound praise request for the viewed user. Only on HTTP success with code 200 and a
 * JSON errno of 0 does it update local state. It marks the signsound as praised, adds one to the
 * count, writes both through userDao and sends message 26 to the handler. Any other outcome,
 * including a missing errno or a JSON error, leaves everything unchanged.
 */
package com.obdario.nearby.view;

import com.obdario.common.util.AppUtils;
import com.obdario.common.util.TextParseUtil;
import com.obdario.html.HttpHelper.HttpResult;
import com.obdario.html.ServerApi;

import org.json.JSONException;
import org.json.JSONObject;

class SoundsignPraiseRunnable implements Runnable {
    final UserInfoDetailActivity activity;

    SoundsignPraiseRunnable(UserInfoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        HttpResult httpResult = ServerApi.praiseSoundSign(this.activity.userId);
        if (httpResult.success && httpResult.code == 200) {
            JSONObject jsonObject = AppUtils.parseJsonObject(httpResult.body, false);
            if (jsonObject != null && jsonObject.has("errno")) {
                try {
                    if (jsonObject.getInt("errno") == 0) {
                        this.activity.userInfo.setSoundsign_praised("1");
                        // The count is kept as text: "7" is parsed, incremented and written back
                        // as "8".
                        this.activity.userInfo.setSoundsignpraise("" + (TextParseUtil.parseIntQuiet(this.activity.userInfo.getSoundsignpraise()) + 1));
                        this.activity.userDao.updateFriendRemark(this.activity.userId, "1", this.activity.userInfo.getSoundsignpraise());
                        this.activity.mHandler.sendEmptyMessage(26);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
