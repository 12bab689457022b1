/*
 * Handles the exit confirmation dialog on the settings screen, acting only when OK is picked.
 */
package com.obdario.more.view;

import com.obdario.common.dialog.CustomizeDialog2;
import com.obdario.common.dialog.CustomzieHelp;
import com.obdario.common.util.AppUtils;

class MoreSettingExitDialogListener implements CustomizeDialog2.OnDialogPickListener {
    final MoreSettingActivity activity;

    MoreSettingExitDialogListener(MoreSettingActivity moreSettingActivity) {
        this.activity = moreSettingActivity;
    }

    public void onDialogPick(CustomzieHelp.DialogPick dialogPick, CustomizeDialog2 customizeDialog2, Object obj, Object obj2) {
        // On OK it sends the error contact broadcast with an empty string and 0, dispatches the
        // pending intent held statically by MoreSettingActivity, then finishes the screen; any
        // other pick does nothing.
        if (CustomzieHelp.DialogPick.ok.equals(dialogPick)) {
            AppUtils.sendErrorContactBroadcast("", 0);
            MoreSettingActivity.dispatchPendingIntent();
            this.activity.finish();
        }
    }
}
