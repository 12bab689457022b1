/*
 * Reacts to the user's choice in a find-password dialog. Ok opens RegisterActivity with the
 * activity's phone number as "userName", and cancel dismisses the dialog. Other picks do nothing.
 */
package com.obdario.view.activity;

import android.content.Intent;

import com.obdario.common.dialog.CustomizeDialog2;
import com.obdario.common.dialog.CustomzieHelp;

class FindPasswordDialogListener implements CustomizeDialog2.OnDialogPickListener {
    final FindPasswordHandler handler;

    FindPasswordDialogListener(FindPasswordHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onDialogPick(CustomzieHelp.DialogPick pick, CustomizeDialog2 dialog, Object arg, Object extra) {
        if (CustomzieHelp.DialogPick.ok.equals(pick)) {
            Intent intent = new Intent(this.handler.activity.getBaseActivity(), RegisterActivity.class);
            intent.putExtra("userName", handler.activity.phoneNumber);
            handler.activity.getBaseActivity().startActivitySlide(intent);
            // Finishing after the start removes this screen, so Back from registration does not
            // return to it.
            handler.activity.getBaseActivity().finish();
        } else if (CustomzieHelp.DialogPick.cancel.equals(pick)) {
            dialog.cancel();
        }

    }
}
