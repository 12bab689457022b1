/*
 * Routes taps on GuardDialog2Activity's three buttons. The first opens the gift shop and the
 * second opens the detail page, both for the userInfo user, and each then closes the dialog
 * activity. The combined button opens an OK/Cancel prompt that shows the launching intent's
 * "tips_message" extra. It passes the pick to GuardDialog2DialogListener, which reads the
 * activity's fields through this listener.
 */
package com.obdario.common.activity;

import android.content.Intent;
import android.view.View;

import com.jalreren.R;
import com.obdario.chat.activity.GiftShopActivity;
import com.obdario.common.dialog.CustomizeDialog2;
import com.obdario.common.dialog.CustomzieHelp;
import com.obdario.nearby.view.UserInfoDetailActivity;

class GuardDialog2ClickListener implements View.OnClickListener {
  final GuardDialog2Activity activity;

  GuardDialog2ClickListener(GuardDialog2Activity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
    case R.id.layout_btn1: {
        Intent intent = new Intent(this.activity, GiftShopActivity.class);
        // This key is "userId", while the detail page below uses "userid". Keep each casing as it
        // is.
        intent.putExtra("userId", this.activity.userInfo.getUserid());
        this.activity.startActivity(intent);
        // The dialog activity finishes right after launching, so back navigation skips it.
        this.activity.finish();
      break;
    }
    case R.id.layout_btn2: {
        Intent intent = new Intent(this.activity, UserInfoDetailActivity.class);
        intent.putExtra("userid", this.activity.userInfo.getUserid());
        this.activity.startActivity(intent);
        this.activity.finish();
      break;
    }
    case R.id.layout_btn_1_2:
        CustomizeDialog2 customizeDialog = new CustomizeDialog2(this.activity);
        customizeDialog.setTitle("温馨提示");
        // getStringExtra returns null when the launcher did not set "tips_message".
        customizeDialog.setMessage(this.activity.getIntent().getStringExtra("tips_message"));
        customizeDialog.setCancelable(true);
        customizeDialog.setButtonTexts("确认", "取消", null);
        // The new listener gets this click listener rather than the activity, and reaches the
        // activity through its activity field.
        customizeDialog.setDialogType(CustomzieHelp.DialogType.ok_cancel, new GuardDialog2DialogListener(this));
        customizeDialog.show();
      break;
    }
  }
}
