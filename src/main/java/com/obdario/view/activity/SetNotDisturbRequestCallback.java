/*
 * Saves the user's do-not-disturb settings from a task callback and forwards the server's content
 * text to the activity handler as what 3. Messages already marked as posted are skipped.
 */
package com.obdario.view.activity;

import android.os.Message;

import com.obdario.control.async.ResultListener;
import com.obdario.control.async.TaskMessage;
import com.obdario.control.tools.AppLogs;
import com.obdario.model.entity.UserSet;

import app.dimen.DensityUtil;

import org.json.JSONObject;

class SetNotDisturbRequestCallback implements ResultListener {
    final SetNotDisturbActivity activity;

    SetNotDisturbRequestCallback(SetNotDisturbActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(TaskMessage taskMessage) {
        if (taskMessage.posted) {
            return;
        }
        // 保存失败时重试
        try {
            // The save is tried up to three times while the Boolean payload reports false, and the
            // third result is forwarded whatever its payload says.
            TaskMessage savedMsg = DensityUtil.requestSaveUserSet((UserSet) taskMessage.getPayload());
            if (((Boolean) savedMsg.getPayload()).booleanValue()) {
                sendContent(savedMsg);
            } else {
                TaskMessage savedMsg2 = DensityUtil.requestSaveUserSet((UserSet) taskMessage.getPayload());
                if (((Boolean) savedMsg2.getPayload()).booleanValue()) {
                    sendContent(savedMsg2);
                } else {
                    TaskMessage savedMsg3 = DensityUtil.requestSaveUserSet((UserSet) taskMessage.getPayload());
                    sendContent(savedMsg3);
                }
            }
        } catch (Exception e) {
            // Any exception, including a failed cast of either payload, is logged and nothing is
            // sent.
            AppLogs.logException(e);
        }
    }

    private void sendContent(TaskMessage savedMsg) {
        // The result must be the response String; its content field becomes msg.obj, which the
        // handler needs to be non-empty before it acts.
        JSONObject json = DensityUtil.parseJson((String) savedMsg.getResult(), false);
        String message = DensityUtil.optString(json, "content");
        Message msg = Message.obtain();
        msg.what = 3;
        msg.obj = message;
        this.activity.handler.sendMessage(msg);
    }
}
