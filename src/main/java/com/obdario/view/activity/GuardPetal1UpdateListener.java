/*
 * Runs when an async task reports a result. It fetches the verification avatar from the server and
 * reads errno, content and avatar from the JSON body. Only when errno is 0 does it store the
 * avatar path in shared preferences under "AuthPhotoPath" and post it to the activity with code 0;
 * every other outcome ends with nothing done.
 */
package com.obdario.view.activity;

import com.jalreren.R;
import com.obdario.control.async.ResultListener;
import com.obdario.control.async.TaskMessage;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.ResourceUtil;
import com.obdario.control.util.StrUtil;
import com.obdario.html.HttpHelper;
import com.obdario.html.ServerApi;
import com.dorrerel.tools.SharePreferenceHelp;

import app.dimen.DensityUtil;

import org.json.JSONObject;

class GuardPetal1UpdateListener implements ResultListener {
    final ShowAuthPhotoActivity activity;

    GuardPetal1UpdateListener(ShowAuthPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(TaskMessage taskMessage) {
        HttpHelper.HttpResult result = ServerApi.getVerifyAvatar();
        String errno;
        String path = "";
        String content;
        // errno starts as "1", so an empty body or a parse exception still counts as failure. A
        // body without an errno field yields "-1" through the default.
        if (result.success && result.code == 200) {
            content = "";
            errno = "1";

            try {
                String body = result.body;
                if (!StrUtil.isEmpty(body)) {
                    JSONObject json = DensityUtil.parseJson(body, false);
                    errno = DensityUtil.getIntField(json, "errno", -1) + "";
                    content = DensityUtil.getStringField(json, "content");
                    path = DensityUtil.getStringField(json, "avatar");
                }
            } catch (Exception e) {
                AppLogs.logException(e);
            }
        } else {
            content = ResourceUtil.getString(R.string.http_network_response);
            errno = "1";
        }

        // The array holds errno at index 0, the avatar path at index 1 and the content text at
        // index 2. Only the first two are read below.
        String[] values = new String[]{errno, path, content};
        if (values[0].equals("0")) {
            SharePreferenceHelp.getInstance(this.activity).setStringValue("AuthPhotoPath", values[1]);
            this.activity.postResult(0, values[1]);
        }

    }
}
