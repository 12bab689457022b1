/*
 * Routes taps on GuardDialogActivity's three buttons. The first opens the gift shop for the
 * userInfo user and closes the dialog. The second depends on its label. "匿名守护" or "取消匿名守护" opens a
 * matching confirmation handled by AnonymousGuardDialogListener, and any other label closes the
 * activity at once. The combined button shows a prompt with ServerResponseParser.tipsMessage and
 * passes the pick to GuardDialogCancelListener.
 */
package com.obdario.common.activity;

import android.content.Intent;
import android.view.View;

import com.jalreren.R;
import com.obdario.chat.activity.GiftShopActivity;
import com.obdario.common.dialog.CustomizeDialog2;
import com.obdario.common.dialog.CustomzieHelp;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.gsontype.ServerResponseParser;

class GuardDialogClickListener implements View.OnClickListener {
  final GuardDialogActivity activity;

  GuardDialogClickListener(GuardDialogActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
        case R.id.layout_btn1: {
            Intent intent = new Intent(this.activity, GiftShopActivity.class);
            intent.putExtra("userId", this.activity.userInfo.getUserid());
            this.activity.startActivity(intent);
            this.activity.finish();
        break;
        }
        case R.id.layout_btn2:
            // AnonymousGuardDialogListener reads this same label again on OK, so the flag it sends
            // follows the label at that moment.
            if (this.activity.secondButton.getText().equals("匿名守护") || this.activity.secondButton.getText().equals("取消匿名守护")) {
                CustomizeDialog2 customizeDialog = new CustomizeDialog2(this.activity);
                customizeDialog.setTitle("温馨提示");
                // The message matches the label: enabling asks one question, and disabling asks
                // the other.
                if (this.activity.secondButton.getText().equals("匿名守护")) {
                    customizeDialog.setMessage("确定要匿名守护?");
                } else {
                    customizeDialog.setMessage("确定要取消匿名守护?");
                }
                customizeDialog.setCancelable(true);
                customizeDialog.setButtonTexts("确认", "取消", null);
                customizeDialog.setDialogType(CustomzieHelp.DialogType.ok_cancel, new AnonymousGuardDialogListener(this));
                customizeDialog.show();
            } else {
                // Any other label closes without a dialog. needRefresh is static, so clearing it
                // here is seen by every reader of UserInfoDetailActivity.needRefresh.
                UserInfoDetailActivity.needRefresh = false;
                this.activity.finish();
            }
        break;
        case R.id.layout_btn_1_2:
            CustomizeDialog2 tipsDialog = new CustomizeDialog2(this.activity);
            tipsDialog.setTitle("温馨提示");
            // The message comes from a static field rather than an intent extra, so the prompt
            // shows whatever value was last stored there.
            tipsDialog.setMessage(ServerResponseParser.tipsMessage);
            tipsDialog.setCancelable(true);
            tipsDialog.setButtonTexts("确认", "取消", null);
            tipsDialog.setDialogType(CustomzieHelp.DialogType.ok_cancel, new GuardDialogCancelListener(this));
            tipsDialog.show();
        break;
    }
  }
}
