/*
 * Dialog pick listener for the detail screen; it compares the pick with DialogPick.ok and changes
 * no state for that or any other choice.
 */
package com.obdario.dynamic.view;

import com.obdario.common.dialog.CustomizeDialog2;
import com.obdario.common.dialog.CustomzieHelp;

class OkPickListener implements CustomizeDialog2.OnDialogPickListener {
    OkPickListener(Dynamic_Details_Activity dynamicDetailsActivity) {
    }

    @Override
    public void onDialogPick(CustomzieHelp.DialogPick pick, CustomizeDialog2 dialog, Object param1, Object param2) {
        if (CustomzieHelp.DialogPick.ok.equals(pick)) {
        }
    }
}
