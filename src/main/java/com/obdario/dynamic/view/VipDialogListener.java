/*
 * Handles the picker's dialog. Choosing ok opens VipActivity through the activity's
 * startActivityWithAnim; any other choice does nothing here.
 */
package com.obdario.dynamic.view;

import android.content.Intent;

import com.obdario.common.dialog.CustomizeDialog2;
import com.obdario.common.dialog.CustomzieHelp;
import com.obdario.more.view.VipActivity;

class VipDialogListener implements CustomizeDialog2.OnDialogPickListener {
    VipDialogListener(Dynamic_Multipic_Activity activity) {
        this.activity = activity;
    }

    final Dynamic_Multipic_Activity activity;

    @Override
    public void onDialogPick(CustomzieHelp.DialogPick id, CustomizeDialog2 dialog, Object data1, Object data2) {
        if (CustomzieHelp.DialogPick.ok.equals(id)) {
            activity.startActivityWithAnim(new Intent(activity, VipActivity.class));
        }
    }
}
