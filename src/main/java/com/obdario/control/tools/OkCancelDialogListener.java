/*
 * Ok/cancel dialog handler for GiftDialogHelper. For each pick it finds the DialogButton behind
 * the pressed choice and reports it first to the owner's onButtonClicked, then to the owner's
 * listener if set. Both calls carry the dialog, index and message captured at construction.
 */
package com.obdario.control.tools;

import android.content.Context;

import com.obdario.chat.entity.DialogButton;
import com.obdario.common.dialog.CustomzieHelp;
import com.obdario.common.dialog.CustomizeDialog2;

class OkCancelDialogListener implements CustomizeDialog2.OnDialogPickListener {
    final GiftDialogHelper owner;
    final CustomizeDialog2 dialog;
    final Context context;
    final int index;
    final String message;

    OkCancelDialogListener(GiftDialogHelper dialogHelper,
            CustomizeDialog2 okCancelDialog, Context context, int index,
            String message) {
        this.owner = dialogHelper;
        this.dialog = okCancelDialog;
        this.context = context;
        this.index = index;
        this.message = message;
    }

    @Override
    public void onDialogPick(CustomzieHelp.DialogPick pick, CustomizeDialog2 dialog, Object onOk, Object onCancle) {
        // For ok, the button is looked up in this order: the onOk argument, the callback dialog's
        // data, then the data of the dialog captured at construction. Cast failures are swallowed,
        // so diagButton can still be null when passed on.
        if (CustomzieHelp.DialogPick.ok.equals(pick)) {
            DialogButton diagButton = (DialogButton) onOk;
            if (diagButton == null)
                try {
                    // This dialog is the callback parameter, which shadows the field; this.dialog
                    // below is the one captured at construction.
                    diagButton = (DialogButton) dialog
                            .getData();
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
        // Cancel follows the same fallback chain, but reads getTag instead of getData. A pick that
        // is neither ok nor cancel triggers no callback.
        if (CustomzieHelp.DialogPick.cancel.equals(pick)) {
            DialogButton diagButton = (DialogButton) onCancle;
            if (diagButton == null)
                try {
                    diagButton = (DialogButton) dialog
                            .getTag();
                } catch (Exception e) {
                    // pass
                }

            if (diagButton == null)
                try {
                    diagButton = (DialogButton) this.dialog.getTag();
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
