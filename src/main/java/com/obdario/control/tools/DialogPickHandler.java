/*
 * Handles a pick from a CustomizeDialog2 by working out which DialogButton was chosen and passing
 * it to GiftDialogHelper.onButtonClicked, then to the helper's ActionCallback when one is set. An
 * ok pick takes the ok argument, falling back to the dialog's getData(); a cancel pick takes the
 * cancel argument, falling back to getTag().
 */
package com.obdario.control.tools;

import android.content.Context;

import com.obdario.chat.entity.DialogButton;
import com.obdario.common.dialog.CustomzieHelp;
import com.obdario.common.dialog.CustomizeDialog2;

class DialogPickHandler implements CustomizeDialog2.OnDialogPickListener {
    final GiftDialogHelper helper;
    final CustomizeDialog2 dialog;
    final Context context;
    /**
     * Holds the constructor's action argument; it is passed through unchanged to the helper and
     * the callback.
     */
    final int requestCode;
    final String userId;

    DialogPickHandler(GiftDialogHelper helper, CustomizeDialog2 dialog, Context context, int action, String userid) {
        this.helper = helper;
        this.dialog = dialog;
        this.context = context;
        this.requestCode = action;
        this.userId = userid;
    }

    @Override
    public void onDialogPick(CustomzieHelp.DialogPick which, CustomizeDialog2 dialog, Object ok, Object cancel) {
        if (CustomzieHelp.DialogPick.ok.equals(which)) {
            // A failed lookup or cast leaves button null; onButtonClicked then does nothing, but
            // the callback is still told with a null button.
            DialogButton button = (DialogButton) ok;
            if (button == null) {
                try {
                    button = (DialogButton) dialog.getData();
                } catch (Exception e) {
                }
            }
            if (button == null) {
                try {
                    // Second fallback: the dialog this handler was built with, in case the
                    // argument dialog is a different instance.
                    button = (DialogButton) this.dialog.getData();
                } catch (Exception e2) {
                }
            }
            this.helper.onButtonClicked(this.context, this.dialog, this.requestCode, this.userId, button);
            if (this.helper.listener != null) {
                // Runs after the helper, so the callback sees the pick after any link has opened
                // or any follow-up dialog is shown.
                this.helper.listener.onEventWithArgs(this.requestCode, this.dialog, this.userId, button);
            }
        }
        if (CustomzieHelp.DialogPick.cancel.equals(which)) {
            DialogButton button = (DialogButton) cancel;
            if (button == null) {
                try {
                    button = (DialogButton) dialog.getTag();
                } catch (Exception e3) {
                }
            }
            if (button == null) {
                try {
                    button = (DialogButton) this.dialog.getTag();
                } catch (Exception e4) {
                }
            }
            this.helper.onButtonClicked(this.context, this.dialog, this.requestCode, this.userId, button);
            if (this.helper.listener != null) {
                this.helper.listener.onEventWithArgs(this.requestCode, this.dialog, this.userId, button);
            }
        }
    }
}
