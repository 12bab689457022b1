/*
 * UI-thread handler for a user-detail response stored in the activity's nicknameCache. It closes
 * the upload dialog, passes the text through checkSignature and then reads errno. An errno of 0
 * sends empty message 0 and sets the playUserVoice preference, 303 posts code 1 with the content,
 * and any other value posts code 3. A blank checked response posts code 3 with the network-error
 * text.
 */
package com.obdario.view.activity;

import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.StrUtil;
import com.obdario.html.HttpHelper;
import com.dorrerel.tools.SharePreferenceHelp;

import app.dimen.DensityUtil;

import org.json.JSONObject;

class UserVoiceResponseRunnable implements Runnable {
    final UserDetailCallback owner;

    UserVoiceResponseRunnable(UserDetailCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (this.owner.activity.uploadDialog != null) {
            this.owner.activity.uploadDialog.dismiss();
            this.owner.activity.uploadDialog = null;
        }
        try {
            this.owner.activity.nicknameCache = HttpHelper.checkSignature(this.owner.activity.nicknameCache);
            if (StrUtil.isNotBlankOrNull(this.owner.activity.nicknameCache)) {
                JSONObject json = DensityUtil.parseJson(this.owner.activity.nicknameCache, false);
                // content is read before errno so every branch can use it, and a failure whose
                // content is blank falls back to the network-error text.
                String fail = json.optString("content");
                if (DensityUtil.optInt(json, "errno", -1) == 0) {
                    this.owner.activity.mHandler.sendEmptyMessage(0);
                    SharePreferenceHelp.getInstance(ApplicationBase.instance).setBooleanValue("playUserVoice", true);
                } else if (DensityUtil.optInt(json, "errno", -1) == 303) {
                    this.owner.activity.postMessage(1, fail);
                } else {
                    this.owner.activity.postMessage(3, StrUtil.isNotBlankOrNull(fail) ? fail : "网络异常");
                }
            } else {
                this.owner.activity.postMessage(3, "网络异常");
            }
        } catch (Exception e) {
            // Exceptions are logged and post code 3 with "网络异常".
            AppLogs.logException(e);
            this.owner.activity.postMessage(3, "网络异常");
        }
    }
}
