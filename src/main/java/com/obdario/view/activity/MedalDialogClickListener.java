/*
 * Opens the coin recharge screen when the medal dialog reports the ok pick. Any other pick does
 * nothing here.
 */
package com.obdario.view.activity;

import android.content.Intent;

import com.obdario.common.dialog.CustomizeDialog2;
import com.obdario.common.dialog.CustomzieHelp;

class MedalDialogClickListener implements CustomizeDialog2.OnDialogPickListener {
    final GetMedalListActivity activity;

    MedalDialogClickListener(GetMedalListActivity getMedalListActivity) {
        this.activity = getMedalListActivity;
    }

    @Override
    public void onDialogPick(CustomzieHelp.DialogPick dialogPick, CustomizeDialog2 customizeDialog2, Object obj, Object obj2) {
        if (CustomzieHelp.DialogPick.ok.equals(dialogPick)) {
            // The medal list activity is not finished, so it stays below the recharge screen.
            this.activity.startActivity(new Intent(this.activity, RechargeCoinsActivityNew.class));
        }
    }
}
