/*
 * Dialog pick listener for the publish screen. It tests for the ok choice but acts on no choice,
 * and the constructor does not keep the activity.
 */
package com.obdario.dynamic.view;

import com.obdario.common.dialog.CustomizeDialog2;
import com.obdario.common.dialog.CustomzieHelp;

class PublicDialogListener implements CustomizeDialog2.OnDialogPickListener {
    PublicDialogListener(Dynamic_PublicActivity activity) {
    }

    @Override
    public void onDialogPick(CustomzieHelp.DialogPick id, CustomizeDialog2 dialog, Object data1, Object data2) {
        if (CustomzieHelp.DialogPick.ok.equals(id)) {
        }
    }
}
