/*
 * Submits a user settings object when a task result arrives, retrying on failure, and hands the
 * server's "content" field to the activity's handler as message 3.
 */
package com.obdario.more.view;

import android.os.Message;

import app.dimen.DensityUtil;

import com.obdario.control.async.ResultListener;
import com.obdario.control.async.TaskMessage;
import com.obdario.control.tools.AppLogs;
import com.obdario.model.entity.UserSet;

class RetryUserSetCallback implements ResultListener {
    final MoreSettingActivity activity;
    /**
     * retryCount lives on the callback and is not reset here, so retries spent on one result
     * reduce those left for later results on the same instance.
     */
    int retryCount = 0;

    RetryUserSetCallback(MoreSettingActivity moreSettingActivity) {
        this.activity = moreSettingActivity;
    }

    private void sendResultMessage(TaskMessage taskMessage) {
        // The result string is parsed as JSON and only its "content" value is sent;
        // MoreSettingHandler drops it if empty.
        String content = DensityUtil.getJsonString(DensityUtil.parseJson((String) taskMessage.getResult(), false), "content");
        Message obtain = Message.obtain();
        obtain.what = 3;
        obtain.obj = content;
        this.activity.handler.sendMessage(obtain);
    }

    public void onResult(TaskMessage taskMessage) {
        // Results with posted set are skipped entirely.
        if (!taskMessage.posted) {
            try {
                TaskMessage result = DensityUtil.submitUserSet((UserSet) taskMessage.getPayload());
                // The payload Boolean marks success. At most two retries: the first failure raises
                // retryCount to 1 and submits again; a second failure raises it to 2, and the
                // third result is sent whether or not it succeeded.
                if ((Boolean) result.getPayload()) {
                    sendResultMessage(result);
                } else if (this.retryCount < 2) {
                    this.retryCount++;
                    TaskMessage retryResult = DensityUtil.submitUserSet((UserSet) taskMessage.getPayload());
                    if ((Boolean) retryResult.getPayload()) {
                        sendResultMessage(retryResult);
                    } else if (this.retryCount < 2) {
                        this.retryCount++;
                        sendResultMessage(DensityUtil.submitUserSet((UserSet) taskMessage.getPayload()));
                    }
                }
            } catch (Exception e) {
                // Any exception from the submit, a cast or unboxing is logged, and no message is
                // sent.
                AppLogs.logException(e);
            }
        }
    }
}
