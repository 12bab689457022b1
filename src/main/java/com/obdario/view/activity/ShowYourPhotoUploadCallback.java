/*
 * Handles the result of an avatar verification upload: it sends the task payload to the server,
 * reads errno, content and avatar from the JSON reply, and reports the outcome to the activity.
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

/**
 * 上传验证照片结果回调
 */
class ShowYourPhotoUploadCallback implements ResultListener {
    final ShowYourPhotoActivity activity;

    ShowYourPhotoUploadCallback(ShowYourPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(TaskMessage msg) {
        String body = msg.getPayload().toString();
        // Defaults to "1", so a failed request or an empty body is reported as result 1.
        String result = "1";
        String message = "";
        String path = "";
        // verifyAvatar returns the finished response, so this call waits for the server.
        HttpHelper.HttpResult httpResult = ServerApi.verifyAvatar(body);
        if (httpResult.success && httpResult.code == 200) {
            try {
                String response = httpResult.body;
                if (!StrUtil.isEmpty(response)) {
                    JSONObject jsonObject = DensityUtil.parseJson(response, false);
                    // A reply without errno yields "-1", which later reaches postResult(-1,
                    // message); a parse error keeps whatever was read before it.
                    result = String.valueOf(DensityUtil.getInt(jsonObject, "errno", -1));
                    message = DensityUtil.getString(jsonObject, "content");
                    path = DensityUtil.getString(jsonObject, "avatar");
                }
            } catch (Exception e) {
                AppLogs.logException(e);
            }
        } else {
            message = ResourceUtil.getString(R.string.http_network_response);
        }
        String[] params = {result, path, message};
        // Only errno 0 stores the avatar path under "AuthPhotoPath". Any other
        // outcome posts its non-zero result and message to the activity.
        if (params[0].equals("0")) {
            SharePreferenceHelp.getInstance(activity).setStringValue("AuthPhotoPath", params[1]);
            activity.postResult(0, params[2]);
        } else {
            // parseInt cannot fail here: result is always "1" or the text of an int.
            activity.postResult(Integer.parseInt(params[0]), params[2]);
        }
    }
}
