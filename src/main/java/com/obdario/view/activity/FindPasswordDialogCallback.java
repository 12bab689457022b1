/*
 * Handles the confirm dialog for FindPasswodActivity. OK sends TaskMessage 2 with the activity's
 * dismissListener, shows a compact loading dialog and closes the confirm dialog. Cancel only
 * closes it, and any other pick leaves it open.
 */
package com.obdario.view.activity;

import com.obdario.common.dialog.CustomizeDialog2;
import com.obdario.common.dialog.CustomzieHelp;
import com.obdario.common.dialog.LoadingDialog;
import com.obdario.control.async.TaskMessage;

class FindPasswordDialogCallback implements CustomizeDialog2.OnDialogPickListener {
    final FindPasswodActivity activity;
    
    FindPasswordDialogCallback(FindPasswodActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onDialogPick(CustomzieHelp.DialogPick dialogPick, CustomizeDialog2 customizeDialog, Object obj1, Object obj2) {
        if (CustomzieHelp.DialogPick.ok.equals(dialogPick)) {
            activity.requestWithCallback(new TaskMessage(Integer.valueOf(2)), activity.dismissListener);
            // Stored in activity.dialog so that FindPasswordHandler cases 3, 4 and 5 can dismiss
            // it later.
            activity.dialog = new LoadingDialog(activity.getBaseActivity());
            activity.dialog.setCompactLayout();
            activity.dialog.showWithAnimation();
            customizeDialog.cancel();
        }else if (CustomzieHelp.DialogPick.cancel.equals(dialogPick)) {
            customizeDialog.cancel();
        }
    }
}
