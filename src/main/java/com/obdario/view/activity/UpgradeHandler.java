/*
 * Main-thread handler for the about screen's version check and upgrade download, keyed by
 * message.what. Code 1 reveals the new-version marker and 2 opens VersionUpgradeActivity. Code
 * 2022 shows download progress, 2023 starts the install prompt and 2024 reports a failed download.
 * The dialog from getPopupDialog shows progress and is cancelled on 2023 or 2024. Codes outside
 * these five are ignored.
 */
package com.obdario.view.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.obdario.common.activity.VersionUpgradeActivity;
import com.obdario.control.dialog.CustomDialog;
import com.obdario.control.util.SystemEnum.DialogType;
import com.obdario.control.util.SystemEnum.DialogsIco;
import com.obdario.control.util.ToastUtil;

class UpgradeHandler extends Handler {
    final SetAboutActivity activity;

    UpgradeHandler(SetAboutActivity setAboutActivity) {
        this.activity = setAboutActivity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                // When newImage is null, the break leaves the switch and nothing happens.
                if (this.activity.newImage != null) {
                    this.activity.newImage.setVisibility(View.VISIBLE);
                    return;
                }
                break;
            case 2:
                Intent intent = new Intent(this.activity, VersionUpgradeActivity.class);
                this.activity.startActivity(intent);
                return;
            default:
                switch (message.what) {
                    case 2022:
                        // arg1 is the download percent shown in the popup title; 45 gives a title
                        // ending in "45%...".
                        this.activity.getPopupDialog().setTitle("已下载 " + message.arg1 + "%...");
                        return;
                    case 2023:
                        this.activity.getPopupDialog().cancel();
                        // obj must be a String. It is stored in updateUrl before the ok/cancel
                        // install dialog is shown.
                        this.activity.updateUrl = (String) message.obj;
                        CustomDialog customDialog = new CustomDialog(this.activity);
                        customDialog.setIconType(DialogsIco.Logo);
                        customDialog.setTitle("安装爱聊");
                        customDialog.setMessage("确定要安装最新版本的爱聊?");
                        customDialog.setButtons(DialogType.ok_cancel, new InstallConfirmListener(this));
                        customDialog.show();
                        return;
                    case 2024:
                        this.activity.getPopupDialog().cancel();
                        // Failure closes the progress popup and shows a bottom toast that asks the
                        // user to check the network connection.
                        ToastUtil.getInstance().showBottomToast(this.activity, "升级文件下载失败,请确保网络连接正常");
                        return;
                    default:
                        return;
                }
        }
    }
}
