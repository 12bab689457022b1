/*
 * Handler for a dialog with only an ok button. On ok it finds the DialogButton in the dialog's
 * data and reports it to GiftDialogHelper's onButtonClicked, then to the owner's listener if set,
 * using the index and message captured at construction.
 */
package com.obdario.control.tools;

import android.content.Context;

import com.obdario.chat.entity.DialogButton;
import com.obdario.common.dialog.CustomzieHelp;
import com.obdario.common.dialog.CustomizeDialog2;

class OkDialogListener implements CustomizeDialog2.OnDialogPickListener {
    final GiftDialogHelper owner;
    final CustomizeDialog2 dialog;
    final Context context;
    final int index;
    final String message;

    OkDialogListener(GiftDialogHelper dialogHelper, CustomizeDialog2 onlyOkDialog,
            Context context, int index, String message) {
        this.owner = dialogHelper;
        this.dialog = onlyOkDialog;
        this.context = context;
        this.index = index;
        this.message = message;
    }

    /*
     * (non-Javadoc)
     * @see
     * com.obdario.common.dialog.CustomizeDialog2.OnDialogPickListener#onDialogPick
     * (com.obdario.common.dialog.CustomzieHelp.DialogPick,
     * com.obdario.common.dialog.CustomizeDialog2, java.lang.Object,
     * java.lang.Object)
     */
    @Override
    public void onDialogPick(CustomzieHelp.DialogPick pick, CustomizeDialog2 dialog, Object data,
            Object data2) {
        // Other picks are ignored. Both Object arguments are unused here; the button comes only
        // from dialog data.
        if (CustomzieHelp.DialogPick.ok.equals(pick)) {
            DialogButton diagButton = null;
            try {
                // The callback dialog is tried first and the dialog captured at construction
                // second. A failed cast or a missing value leaves diagButton null, and it is still
                // reported.
                diagButton = (DialogButton) dialog.getData();
            } catch (Exception e) {
                // pass
            }
            if (diagButton == null)
                try {
                    diagButton = (DialogButton) this.dialog.getData();
                } catch (Exception e) {
                    // pass
                }
            this.owner.onButtonClicked(context, this.dialog, index,
                    message, diagButton);
            if (this.owner.listener != null)
                this.owner.listener.onEventWithArgs(index, this.dialog,
                        message, diagButton);
        }
    }

}
