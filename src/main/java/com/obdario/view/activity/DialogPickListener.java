/*
 * Dialog pick listener for UserDetailActivity dialogs. An OK pick cancels the dialog that raised
 * it, and any other pick leaves it open. No activity state is read or changed.
 */
package com.obdario.view.activity;

import com.obdario.common.dialog.CustomizeDialog2;
import com.obdario.common.dialog.CustomzieHelp;

// Closes the dialog when OK is picked
class DialogPickListener implements CustomizeDialog2.OnDialogPickListener {

    DialogPickListener(UserDetailActivity userdetailactivity) {
    }

    @Override
    public void onDialogPick(CustomzieHelp.DialogPick dialogpick, CustomizeDialog2 customizedialog2, Object obj, Object obj1) {
        if (CustomzieHelp.DialogPick.ok.equals(dialogpick)) {
            customizedialog2.cancel();
        }
    }
}
