/*
 * Background work for UserBaseInfoActivity's save actions, selected by an Integer payload. Payload
 * 0 submits mSelf and reports the outcome through postMessage: 0 for success, 1 with the server's
 * content text, 3 for a request failure. Payload 1 uploads the voice file at mUltimaPath with
 * mStartTime as its length; it updates mSelf's sign sound and signals recordHandler with 20 for
 * success or 21 for failure. Only the not-yet-posted call does any work; once posted, the method
 * returns without acting.
 */
package com.obdario.view.activity;

import com.jalreren.R;
import com.obdario.control.async.ResultListener;
import com.obdario.control.async.TaskMessage;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.ResourceUtil;
import com.obdario.control.util.StrUtil;
import com.obdario.control.util.ToastUtil;
import com.obdario.html.HttpHelper;
import com.obdario.html.ServerApi;

import org.json.JSONException;
import org.json.JSONObject;

import app.dimen.DensityUtil;
import app.helper.AppHelper;

class UserBaseInfoSaveCallback implements ResultListener {
    final UserBaseInfoActivity activity;

    UserBaseInfoSaveCallback(UserBaseInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(TaskMessage taskMessage) {
        JSONObject jsonObject;
        if (!taskMessage.posted) {
            // 0 submits the edited user info, 1 uploads the recorded voice introduction
            int intValue = ((Integer) taskMessage.getPayload()).intValue();
            String content = null;
            // Payload values other than 0 and 1 do nothing.
            if (intValue != 0) {
                if (intValue == 1) {
                    String path = activity.mUltimaPath;
                    String duration = String.valueOf(activity.mStartTime);
                    // This TaskMessage is only a local holder for the success flag and the body or
                    // error text, so both outcomes go through the same check below.
                    TaskMessage uploadMessage = new TaskMessage(null, null);
                    HttpHelper.HttpResult httpResultUploadMedia = ServerApi.uploadMedia(path, duration);
                    if (httpResultUploadMedia.success && httpResultUploadMedia.code == 200) {
                        Object body = httpResultUploadMedia.body;
                        Object success = true;
                        uploadMessage.setPayload(success);
                        uploadMessage.setResult(body);
                    } else {
                        uploadMessage.setPayload(false);
                        // A failed upload or a non-200 status stores the generic network-response
                        // string as the error text.
                        uploadMessage.setResult(ResourceUtil.getString(R.string.http_network_response));
                    }
                    if (((Boolean) uploadMessage.getPayload()).booleanValue()) {
                        String response = (String) uploadMessage.getResult();
                        // An empty response body sends no signal to recordHandler.
                        if (!StrUtil.isEmpty(response)) {
                            try {
                                JSONObject responseJson = DensityUtil.parseJson(response, false);
                                // errno is read with a default of -1, so a missing field counts as
                                // failure and sends 21.
                                if (DensityUtil.getInt(responseJson, "errno", -1) == 0) {
                                    String contentText = DensityUtil.getString(responseJson, "content");
                                    String signsound = DensityUtil.getString(responseJson, "signsound");
                                    activity.mSelf.setSignsound(signsound);
                                    // The stored length comes from mStartTime as captured for this
                                    // upload, so mSelf keeps the duration that was sent.
                                    activity.mSelf.setSignsoundtime(String.valueOf(activity.mStartTime));
                                    activity.recordHandler.sendEmptyMessage(20);
                                } else {
                                    activity.recordHandler.sendEmptyMessage(21);
                                }
                            } catch (Exception e) {
                                AppLogs.logException(e);
                                // A parse error is logged and also reported as failure 21.
                                activity.recordHandler.sendEmptyMessage(21);
                            }
                        }
                    } else {
                        String errorText = (String) uploadMessage.getResult();
                        // The upload error text is shown directly as a toast instead of going
                        // through recordHandler.
                        ToastUtil.getInstance().showBottomToast(activity, errorText);
                    }
                }
            } else {
                // submitUserInfo returns a TaskMessage whose payload is the success Boolean and
                // whose result is the raw response text.
                TaskMessage submitMessage = DensityUtil.submitUserInfo(activity.mSelf);
                AppLogs.printLog(5, "sunmeng", AppHelper.newBuilderFrom("提交给服务器的用户的信息为=").append(activity.mSelf).toString());
                if (((Boolean) submitMessage.getPayload()).booleanValue()) {
                    String serverInfo = (String) submitMessage.getResult();
                    AppLogs.printLog(5, "sunmeng", "提交给服务器的serverInfo=" + serverInfo);
                    if (!StrUtil.isEmpty(serverInfo)) {
                        try {
                            jsonObject = new JSONObject(serverInfo);
                            if (jsonObject.has("content")) {
                                // content stays null when the response has no content key, so
                                // postMessage(1, ...) can receive null.
                                content = jsonObject.getString("content");
                            }
                            // As with the upload, a missing errno reads as -1 and is treated as an
                            // error.
                            if (DensityUtil.getInt(jsonObject, "errno", -1) == 0) {
                                activity.postMessage(0, "");
                            } else {
                                activity.postMessage(1, content);
                            }
                        } catch (JSONException e) {
                            // A malformed response is only logged, so the activity receives no
                            // message in this case.
                            AppLogs.logException(e);
                        }
                    }
                } else {
                    // A failed request uses code 3 with a fixed "request error" text.
                    activity.postMessage(3, "请求异常");
                }
            }
        }
    }
}
