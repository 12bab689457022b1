/*
 * Handles the dialog that leads to coin recharge on the photos screen. Cancel dismisses the
 * dialog, ok opens RechargeCoinsActivity without dismissing it, and any other pick does nothing.
 */
package com.obdario.more.view;

import app.helper.AppHelper;

import com.obdario.common.dialog.CustomizeDialog2;
import com.obdario.common.dialog.CustomzieHelp;

class PhotosRechargeDialogListener implements CustomizeDialog2.OnDialogPickListener {
    final PhotosActivity activity;
    final CustomizeDialog2 dialog;

    PhotosRechargeDialogListener(PhotosActivity photosActivity, CustomizeDialog2 customizeDialog2) {
        this.activity = photosActivity;
        this.dialog = customizeDialog2;
    }

    @Override
    public void onDialogPick(CustomzieHelp.DialogPick dialogPick, CustomizeDialog2 source, Object arg2, Object arg3) {
        if (dialogPick.equals(CustomzieHelp.DialogPick.cancel)) {
            this.dialog.dismiss();
        } else if (dialogPick.equals(CustomzieHelp.DialogPick.ok)) {
            AppHelper.startActivityFromActivity(this.activity, RechargeCoinsActivity.class);
        }
    }
}
