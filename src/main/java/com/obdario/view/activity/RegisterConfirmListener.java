/*
 * Dialog listener reached through LoginHandler.owner. On OK it opens RegisterActivity with the
 * owner's userName as the userName extra, using startActivityWithAnim, and then finishes the
 * owner. On cancel it cancels the clicked dialog, and any other pick does nothing.
 */
package com.obdario.view.activity;

import android.content.Intent;

import com.obdario.common.dialog.CustomizeDialog2;
import com.obdario.common.dialog.CustomzieHelp;

class RegisterConfirmListener implements CustomizeDialog2.OnDialogPickListener {
    final LoginHandler loginHandler;

    RegisterConfirmListener(LoginHandler loginHandler) {
        this.loginHandler = loginHandler;
    }

    @Override // com.obdario.common.dialog.CustomizeDialog2.OnDialogPickListener
    public void onDialogPick(CustomzieHelp.DialogPick dialogPick, CustomizeDialog2 clickDialog, Object dialogTag, Object clickTag) {
        if (CustomzieHelp.DialogPick.ok.equals(dialogPick)) {
            Intent intent = new Intent(this.loginHandler.owner, RegisterActivity.class);
            intent.putExtra("userName", this.loginHandler.owner.userName);
            this.loginHandler.owner.startActivityWithAnim(intent);
            this.loginHandler.owner.finish();
        } else if (CustomzieHelp.DialogPick.cancel.equals(dialogPick)) {
            clickDialog.cancel();
        }
    }
}
