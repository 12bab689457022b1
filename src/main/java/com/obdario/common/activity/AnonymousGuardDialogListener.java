/*
 * Shows an OK/Cancel confirmation and starts an AnonymousGuardTask for the userInfo user when OK
 * is picked. The flag it sends depends on the second button's label, so that label works as the
 * on/off state for anonymous guarding.
 */
package com.obdario.common.activity;

import com.obdario.common.dialog.CustomizeDialog2;
import com.obdario.common.dialog.CustomzieHelp;
import com.obdario.net.request2.AnonymousGuardTask;

class AnonymousGuardDialogListener implements CustomizeDialog2.OnDialogPickListener {
  final GuardDialogClickListener clickListener;

  AnonymousGuardDialogListener(GuardDialogClickListener clickListener) {
    this.clickListener = clickListener;
  }

  @Override
  public void onDialogPick(CustomzieHelp.DialogPick dialogPick, CustomizeDialog2 dialog, Object object, Object object1) {
    // Cancel and every other pick do nothing, so no request starts.
    if (CustomzieHelp.DialogPick.ok.equals(dialogPick)) {
        // The label "匿名守护" sends flag "1" and "取消匿名守护" sends "2". Any other label starts no task.
        if (this.clickListener.activity.secondButton.getText().equals("匿名守护")) {
            new AnonymousGuardTask(this.clickListener.activity).execute(new String[]{this.clickListener.activity.userInfo.getUserid(), "1"});
        } else if (this.clickListener.activity.secondButton.getText().equals("取消匿名守护")) {
            new AnonymousGuardTask(this.clickListener.activity).execute(new String[]{this.clickListener.activity.userInfo.getUserid(), "2"});
        }
    }
  }
}
