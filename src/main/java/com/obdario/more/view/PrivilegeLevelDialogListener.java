/*
 * Handles the dialog shown by CheckBoxDialogTask: on OK, opens the privilege screen at the level
 * parsed from the reply.
 */
package com.obdario.more.view;

import android.content.Intent;

import com.obdario.common.dialog.CustomizeDialog2;
import com.obdario.common.dialog.CustomzieHelp;

class PrivilegeLevelDialogListener implements CustomizeDialog2.OnDialogPickListener {
    final int level;
    final CheckBoxDialogTask owner;

    PrivilegeLevelDialogListener(CheckBoxDialogTask checkBoxDialogTask, int i) {
        this.owner = checkBoxDialogTask;
        this.level = i;
    }

    public void onDialogPick(CustomzieHelp.DialogPick dialogPick, CustomizeDialog2 customizeDialog2, Object obj, Object obj2) {
        // The activity is reached through two owner links, the task and then the settings
        // listener; any pick other than OK leaves the screen as is.
        if (CustomzieHelp.DialogPick.ok.equals(dialogPick)) {
            Intent intent = new Intent(this.owner.owner.activity, PrivilegeActivity.class);
            // The level goes as a string extra, so level 3 is sent as "3" under "toLevel".
            intent.putExtra("toLevel", "" + this.level);
            this.owner.owner.activity.startActivity(intent);
        }
    }
}
