/*
 * Dialog listener that holds a LoginHandler and the dialog it was built for. OK finishes the
 * owner, starts RegisterActivity with isFrom set to 0 and dismisses the stored dialog; cancel only
 * dismisses it.
 */
package com.obdario.view.activity;

import android.content.Intent;

import com.obdario.common.dialog.CustomizeDialog2;
import com.obdario.common.dialog.CustomzieHelp;

class RegisterDialogListener implements CustomizeDialog2.OnDialogPickListener {
    final CustomizeDialog2 dialog;
    final LoginHandler loginHandler;

    RegisterDialogListener(LoginHandler loginHandler, CustomizeDialog2 customizeDialog2) {
        this.loginHandler = loginHandler;
        this.dialog = customizeDialog2;
    }

    @Override // com.obdario.common.dialog.CustomizeDialog2.OnDialogPickListener
    public void onDialogPick(CustomzieHelp.DialogPick dialogPick, CustomizeDialog2 clickDialog, Object dialogTag, Object clickTag) {
        if (dialogPick.equals(CustomzieHelp.DialogPick.ok)) {
            // finish only schedules the end of the activity, so the owner is still usable as the
            // Context for the Intent and startActivity below.
            this.loginHandler.owner.finish();
            Intent intent = new Intent(this.loginHandler.owner, RegisterActivity.class);
            intent.putExtra("isFrom", 0);
            this.loginHandler.owner.startActivity(intent);
            this.dialog.dismiss();
        } else if (dialogPick.equals(CustomzieHelp.DialogPick.cancel)) {
            this.dialog.dismiss();
        }
    }
}
