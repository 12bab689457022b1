/*
 * Reacts to the two-button prompt raised from the login-direct handler: ok opens the registration
 * screen with the typed user name, and cancel closes the dialog.
 */
package com.obdario.view.activity;

import android.content.Intent;

import com.obdario.common.dialog.CustomizeDialog2;
import com.obdario.common.dialog.CustomzieHelp;

// 对话框监听
class RegisterDialogPickListener implements CustomizeDialog2.OnDialogPickListener {
    final LoginDirectHandler owner;

    RegisterDialogPickListener(LoginDirectHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onDialogPick(CustomzieHelp.DialogPick action, CustomizeDialog2 dialog, Object object, Object object2) {
        if (CustomzieHelp.DialogPick.ok.equals(action)) {
            Intent intent = new Intent(this.owner.activity, RegisterActivity.class);
            intent.putExtra("userName", this.owner.activity.userName);
            // On ok this listener does not dismiss the dialog, and pick values other than ok and
            // cancel are ignored.
            this.owner.activity.startActivity(intent);
        } else if (CustomzieHelp.DialogPick.cancel.equals(action)) {
            dialog.cancel();
        }
    }
}
