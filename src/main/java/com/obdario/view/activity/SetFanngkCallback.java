/*
 * Task listener for the feedback screen that handles two kinds of message. An unposted message
 * sends the contact and description text to the server and hands a reply back to the task. A
 * posted message updates the screen. The payload marks success, and the result carries either the
 * raw body or an error content string.
 */
package com.obdario.view.activity;

import android.os.SystemClock;

import com.obdario.control.async.ResultListener;
import com.obdario.control.async.TaskMessage;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.StrUtil;
import com.obdario.control.util.ToastUtil;
import com.obdario.html.HttpHelper;
import com.obdario.html.ServerApi;

import app.dimen.DensityUtil;

class SetFanngkCallback implements ResultListener {
    final SetFanngkActivity activity;

    SetFanngkCallback(SetFanngkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(TaskMessage message) {
        if (!message.posted) {
            // 提交意见反馈，结果交回任务
            TaskMessage reply = new TaskMessage(false);
            HttpHelper.HttpResult result = ServerApi.sendFeedback(this.activity.contactEdit.getText().toString(), this.activity.descriptionEdit.getText().toString());
            // The payload is set to true only on HTTP success with errno 0. A non-zero errno
            // stores the parsed content, and an HTTP failure stores the raw body.
            if (result.success) {
                HttpHelper.ParseResult parsed = HttpHelper.ParseResult.parse(result.body, 0);
                if (parsed.errno == 0) {
                    reply.setPayload(true);
                    reply.setResult(result.body);
                } else {
                    reply.setResult(parsed.content);
                }
            } else {
                reply.setResult(result.body);
            }

            // Queues the reply on the task and posts it; the else branch handles messages that
            // arrive posted.
            message.getTask().addRecycled(reply);
            message.getTask().postResult();
        } else {
            try {
                // On success this clears both fields, shows the body's content field, waits one
                // second and closes the screen. Any other non-null payload only shows the content.
                if (message.getPayload().equals(true) && message.getResult() != null) {
                    this.activity.contactEdit.setText("");
                    this.activity.descriptionEdit.setText("");
                    String content = DensityUtil.getString(DensityUtil.parseJson((String) message.getResult(), false), "content");
                    ToastUtil.getInstance().showBottomToast(this.activity, content);
                    SystemClock.sleep(1000L);
                    this.activity.finish();
                } else if (message.getPayload() != null && message.getResult() != null) {
                    String content = DensityUtil.getString(DensityUtil.parseJson((String) message.getResult(), false), "content");
                    String text = StrUtil.isEmpty(content) ? "" : content;
                    ToastUtil.getInstance().showBottomToast(this.activity, text);
                }
            } catch (Exception e) {
                AppLogs.logException(e);
            }
        }

    }
}
