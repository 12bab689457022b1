/*
 * Acts on OK from the tips prompt that GuardDialogClickListener opens, and reaches
 * GuardDialogActivity through that listener. The middle button's label decides the request. "踢除守护"
 * starts KickGuardTask with the guardInfo user id, and "解除守护" starts RemoveGuardTask with the
 * userInfo user id.
 */
package com.obdario.common.activity;

import com.obdario.common.dialog.CustomizeDialog2;
import com.obdario.common.dialog.CustomzieHelp;
import com.obdario.net.request2.KickGuardTask;
import com.obdario.net.request2.RemoveGuardTask;

class GuardDialogCancelListener implements CustomizeDialog2.OnDialogPickListener {
  final GuardDialogClickListener clickListener;

  GuardDialogCancelListener(GuardDialogClickListener clickListener) {
    this.clickListener = clickListener;
  }

  @Override
  public void onDialogPick(CustomzieHelp.DialogPick dialogPick, CustomizeDialog2 dialog, Object object, Object object1) {
    // Cancel, or a label that matches neither text, starts no request.
    if (CustomzieHelp.DialogPick.ok.equals(dialogPick)) {
        if (this.clickListener.activity.middleButton.getText().equals("踢除守护")) {
            // Kicking targets the guard user, while removal below targets userInfo.
            new KickGuardTask(this.clickListener.activity).execute(new String[]{this.clickListener.activity.guardInfo.getUserid()});
        } else if (this.clickListener.activity.middleButton.getText().equals("解除守护")) {
            new RemoveGuardTask(this.clickListener.activity).execute(new String[]{this.clickListener.activity.userInfo.getUserid()});
        }
    }
  }
}
