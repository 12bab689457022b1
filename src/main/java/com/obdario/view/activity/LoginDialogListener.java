/*
 * Dialog-pick listener for the login screen that keeps no reference to the LoginActivity; a pick
 * changes no state of the activity or the dialog.
 */
package com.obdario.view.activity;

import com.obdario.common.dialog.CustomizeDialog2;
import com.obdario.common.dialog.CustomzieHelp;

class LoginDialogListener implements CustomizeDialog2.OnDialogPickListener {
    LoginDialogListener(LoginActivity loginActivity) {
    }

    @Override // com.obdario.common.dialog.CustomizeDialog2.OnDialogPickListener
    public void onDialogPick(CustomzieHelp.DialogPick dialogPick, CustomizeDialog2 clickDialog, Object dialogTag, Object clickTag) {
        CustomzieHelp.DialogPick.ok.equals(dialogPick);
    }
}
