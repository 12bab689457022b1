/*
 * Result listener for a manual update check on SetAboutActivity, with work split by the message's
 * posted flag. For an unposted message, it fetches upgrade info from the server, passes the body
 * to UrlSchemeHandler, and then either queues a result message or sends handler message 2,
 * depending on Upgrade.update. It then posts the task's result. For a posted message with a
 * payload, it shows a toast when the payload is false, and otherwise stores two strings in
 * XmlParseHandler and opens the update dialog.
 */
package com.obdario.view.activity;

import android.os.Message;

import com.jalreren.R;
import com.obdario.common.media.UrlSchemeHandler;
import com.obdario.control.async.ResultListener;
import com.obdario.control.async.TaskMessage;
import com.obdario.control.init.XmlParseHandler;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.ResourceUtil;
import com.obdario.control.util.ToastUtil;
import com.obdario.html.HttpHelper;
import com.obdario.html.ServerApi;
import com.obdario.more.entity.Upgrade;

import app.helper.AppHelper;

/**
 * 手动检查更新的结果回调
 */
class UpdateCheckCallback implements ResultListener {
    final SetAboutActivity activity;

    UpdateCheckCallback(SetAboutActivity setAboutActivity) {
        this.activity = setAboutActivity;
    }

    @Override
    public void onResult(TaskMessage taskMessage) {
        // The unposted branch does the network call and then calls postResult.
        if (!taskMessage.posted) {
            HttpHelper.HttpResult upgrade = ServerApi.getUpgrade();
            if (upgrade.success) {
                AppLogs.printLog(5, "dev_alpha", AppHelper.newBuilderFrom("手动点击版本检测服务器返回信息为=").append(upgrade.body).toString());
                new UrlSchemeHandler().handleUpgradeInfo(upgrade.body);
                // Upgrade.update is a static value read right after handleUpgradeInfo. A value of
                // 0 queues the up-to-date text, 1 sends what 2 to the activity handler, and any
                // other value queues nothing.
                if (Upgrade.update == 0) {
                    taskMessage.getTask().addRecycled(new TaskMessage(false, ResourceUtil.getString(R.string.settingtop_checkupload_success)));
                } else if (Upgrade.update == 1) {
                    Message message = new Message();
                    message.what = 2;
                    this.activity.handler.sendMessage(message);
                }
            } else {
                // A failed request queues the network error text in place of an upgrade result.
                taskMessage.getTask().addRecycled(new TaskMessage(false, ResourceUtil.getString(R.string.http_network_error)));
            }
            // The result is posted whether or not a message was queued above.
            taskMessage.getTask().postResult();
        } else if (taskMessage.getPayload() != null) {
            // A false payload means the result is a message text to show. Any other non-null
            // payload means the result is an Object[] with two strings, or null.
            if (taskMessage.getPayload().equals(false)) {
                ToastUtil.getInstance().showBottomToast(this.activity, taskMessage.getResult().toString());
            } else {
                Object[] objArr = (Object[]) taskMessage.getResult();
                if (objArr != null) {
                    // Index 0 goes to emptyText and index 1 goes to text. When the array is null,
                    // both keep their earlier values.
                    XmlParseHandler.emptyText = (String) objArr[0];
                    XmlParseHandler.text = (String) objArr[1];
                }
                String text = XmlParseHandler.text;
                this.activity.showUpdateDialog();
            }
        }
    }
}
