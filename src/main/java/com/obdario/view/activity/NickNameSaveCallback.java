/*
 * Saves the edited name as a remark through ServerApi.setRemark and turns the reply into a text
 * message for the activity. The request runs inside onResult, on whichever thread calls it. The
 * outcome is gathered in a fresh TaskMessage, with the success flag as payload and the text to
 * show as result. It is then posted to the activity as message 1.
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

import app.dimen.DensityUtil;

import org.json.JSONObject;

class NickNameSaveCallback implements ResultListener {
    final SetNickName activity;

    NickNameSaveCallback(SetNickName setNickName) {
        activity = setNickName;
    }

    @Override
    public void onResult(TaskMessage taskMessage) {
        boolean flag = false;
        long userId = activity.userId;
        String str = activity.inputEditText.getText().toString();
        // The incoming message is never read; this new one holds the outcome.
        taskMessage = new TaskMessage(null, null);
        HttpHelper.HttpResult httpResult = null;
        httpResult = ServerApi.setRemark(userId, str);
        // Both a successful transport and HTTP 200 are required. Anything else produces the
        // network-response string.
        if(httpResult.success && httpResult.code == 200) {
            try {
                str = httpResult.body;
                if(!StrUtil.isEmpty(str)) {
                    JSONObject json = DensityUtil.parseJsonObject(str, false);
                    // A missing errno reads as -1, so only an explicit 0 counts as success. The
                    // server's content text becomes the result either way.
                    int errno = DensityUtil.optIntOrDefault(json, "errno", -1);
                    if(errno == 0) {
                        taskMessage.setPayload(Boolean.valueOf(true));
                    } else {
                        taskMessage.setPayload(Boolean.valueOf(false));
                    }
                    taskMessage.setResult(DensityUtil.optStringOrNull(json, "content"));
                } else {
                    taskMessage.setPayload( Boolean.valueOf(false));
                    taskMessage.setResult(ResourceUtil.getString(R.string.http_network_response));
                }
            } catch(Exception exception) {
                AppLogs.logException(exception);
                // After an exception the result stays unset, so the content posted below is null.
                taskMessage.setPayload(Boolean.valueOf(false));
            }
        } else {
            taskMessage.setPayload(Boolean.valueOf(false));
            taskMessage.setResult(ResourceUtil.getString(R.string.http_network_response));
        }
        String content = (String)taskMessage.getResult();
        flag = ((Boolean)taskMessage.getPayload()).booleanValue();
        if(flag) {
            // Message 1 carries the content text whichever way the flag went.
            activity.postMessage(1, content);
        } else {
            activity.postMessage(1, content);
        }
    }
}
