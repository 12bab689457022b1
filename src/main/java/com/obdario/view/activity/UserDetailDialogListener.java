package com.obdario.view.activity;

import com.obdario.common.dialog.CustomizeDialog2;
import com.obdario.common.dialog.CustomzieHelp;

/**
 * The message dialog of the profile form has only an OK button, which just closes it.
 */
class UserDetailDialogListener implements CustomizeDialog2.OnDialogPickListener {
    UserDetailDialogListener(UserDetailActivity activity) {
    }

    @Override
    public void onDialogPick(CustomzieHelp.DialogPick dialogPick, CustomizeDialog2 dialog, Object dialogTag, Object clickTag) {
    }
}
